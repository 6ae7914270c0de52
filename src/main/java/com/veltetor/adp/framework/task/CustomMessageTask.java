/*
 * Command task for custom, non-HTTP commands: it accepts only commands FrameHelper reports as
 * custom, and it carries the ResponseCreator that builds the reply and whether the task runs
 * synchronously or asynchronously, asynchronous by default.
 */
package com.veltetor.adp.framework.task;

import com.veltetor.adp.framework.FrameHelper;
import com.veltetor.adp.lib.asyncTask.BdAsyncTaskParallel;

public class CustomMessageTask extends CommandTask {
    private ResponseCreator<?> creator = null;
    private TASK_TYPE taskType = TASK_TYPE.ASYNCHRONIZED;
    private boolean persistent = false;
    public enum TASK_TYPE {
        SYNCHRONIZED,
        ASYNCHRONIZED
    }

	
	private BdAsyncTaskParallel asyncTask = null;
	

    /**
     * The creator is stored after super(cmd), so an invalid command throws before it is kept; a
     * null creator is stored as given.
     */
    public CustomMessageTask(int cmd, ResponseCreator<?> creator) {
        super(cmd);
        this.creator = creator;
    }

    @Override
    public boolean isCommandValid() {
        return FrameHelper.isCustomCmd(cmd);
    }

    public ResponseCreator<?> getCreator() {
        return creator;
    }

    public TASK_TYPE getTaskType() {
        return taskType;
    }

    public void setTaskType(TASK_TYPE type) {
        taskType = type;
    }

	public boolean isPersistent() {
		return persistent;
	}

	public BdAsyncTaskParallel getAsyncTask() {
		return asyncTask;
	}

}
