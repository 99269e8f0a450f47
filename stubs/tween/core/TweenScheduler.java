package tween.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tween library's scheduler, which can't be had here: the running tasks, which
 * their owner updates every frame unless the scheduler is paused.
 */
public class TweenScheduler {
    public final List<TweenTask> tasks = new ArrayList<TweenTask>();
    public boolean paused;
}
