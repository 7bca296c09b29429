/* Stand-in for the Kunlun SDK's signed-in user: holds the session token. */
package com.kunlun.platform.android;

public class KunlunEntity {
    private final String klsso;

    KunlunEntity(String klsso) {
        this.klsso = klsso;
    }

    public String getKLSSO() {
        return klsso;
    }
}
