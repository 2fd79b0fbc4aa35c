/*
 * Process-wide singleton that runs submitted Runnables on a cached thread pool, which starts
 * threads as needed and reuses idle ones. The holder class creates the instance on the first
 * getInstance call.
 */
package com.priredex.blower.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private final ExecutorService executor ;

    private TaskExecutor(){
        executor = Executors.newCachedThreadPool();
    }

    public static TaskExecutor getInstance(){
        return SingletonHolder.instance;
    }

    public void execute(Runnable task){
        executor.execute(task);
    }

    static class SingletonHolder{
        private static TaskExecutor instance = new TaskExecutor();
    }

}
