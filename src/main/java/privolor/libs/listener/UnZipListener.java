/*
 * Callback contract reporting an unzip result path or an error code string.
 */
package privolor.libs.listener;

public interface UnZipListener {
    void onUnZipComplete(String path);
    void onUnZipError(String code);
}
