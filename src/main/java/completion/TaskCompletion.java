package completion;

/** The task source under the name the analytics and core plug-in jobs use. */
public class TaskCompletion extends tasks.TaskSource {
}
