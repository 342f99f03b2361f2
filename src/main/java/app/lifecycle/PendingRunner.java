package app.lifecycle;

public class PendingRunner {
    public Runnable pending;
}
