/* Stand-in for the customer-service plugin's init result listener. */
package com.cmge.sdk.plug;

public interface CmgeInitResultIml {
    void initResult(int result, int code);
}
