package upload;

/** Sends one APM report. */
public interface ApmUploader {
    void upload(String appName, String bundleName, String reportStr);
}
