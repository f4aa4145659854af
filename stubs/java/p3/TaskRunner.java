// Stand-in for the sign-in SDK's task runner (the SDK is not served): runs its requests off the caller's thread.
package p3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loginsdk.LoginSdkClient;

public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(LoginSdkClient client, Runnable task) {
        EXECUTOR.execute(task);
    }
}
