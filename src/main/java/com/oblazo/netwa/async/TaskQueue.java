package com.oblazo.netwa.async;

import com.oblazo.netwa.async.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain which has all tasks stored as a list.
 */
public class TaskQueue {

    private List<Task> tasks = new ArrayList<>();

    public void removeLast() {
        if (tasks.size() > 0)
            tasks.remove(tasks.size() - 1);
    }

    public void add(Task task) {
        tasks.add(task);
        task.start();
    }

    public void stopAll() {
        for (Task task : tasks)
            task.stop();
    }
}
