/* Stand-in for the help-centre service's result listener. */
package center.helps.sdk.android;

public interface DialogListener {
    void onComplete(int retcode, String retmsg);
}
