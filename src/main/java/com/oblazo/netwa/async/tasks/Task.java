/*
 * The contract for work that a TaskQueue starts when added and stops on stopAll.
 */
package com.oblazo.netwa.async.tasks;

public interface Task {
    void stop();

    void start();
}
