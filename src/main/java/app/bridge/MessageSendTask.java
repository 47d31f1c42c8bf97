/*
 * Removes from the task state's owner the entry whose key is the state's label followed by the
 * message entry's name.
 */
package app.bridge;

public final class MessageSendTask extends AsyncTask {
    public final TaskState taskState;
    public final ConfigEntry messageEntry;

    public MessageSendTask(TaskState taskState, ConfigEntry messageEntry) {
        this.taskState = taskState;
        this.messageEntry = messageEntry;
    }

    @Override
    public final void execute() {
        TaskState taskState = this.taskState;
        // For example, label "cfg_" and entry name "x" remove the key "cfg_x".
        taskState.owner.remove(taskState.label + this.messageEntry.name);
    }
}
