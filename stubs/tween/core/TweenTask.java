package tween.core;

/**
 * Stand-in for the tween library's task (see TweenScheduler): a task moves on in update(delta)
 * until it is finished or killed; a finished task with autoRemove is dropped and freed.
 */
public abstract class TweenTask {
    public boolean finished;
    public boolean killed;
    public boolean autoRemove = true;

    public abstract void update(float delta);

    /** Gives back what the task holds; nothing by default. */
    public void free() {
    }
}
