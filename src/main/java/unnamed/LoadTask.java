/*
 * Unit of TaskQueue work: getInput and process run on the worker, deliver on the handler's thread.
 */
package unnamed;

public abstract class LoadTask<I, O> {

    public abstract I getInput();

    public abstract O process(I input);

    public abstract void deliver(O output);

}
