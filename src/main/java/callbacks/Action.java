package callbacks;

/** A piece of work run once, with no argument and no result. */
public interface Action {
    void run();
}
