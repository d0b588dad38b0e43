package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

public final class Tasks {
    // Runs the task off the main thread and gives its result (an empty list when it fails) to the listener on the main thread.
    public static void run(Callable task, Consumer listener) {
        new Thread(() -> {
            Object result;
            try {
                result = task.call();
            } catch (Exception e) {
                result = new ArrayList();
            }
            Object loaded = result;
            TextUtils.mainHandler.post(() -> listener.accept(loaded));
        }).start();
    }
}
