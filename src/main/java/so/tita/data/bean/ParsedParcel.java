package so.tita.data.bean;

/**
 * The result of a parse task: whether the rules ran, and what they produced.
 */
public class ParsedParcel<T> {
    private boolean success;
    private T obj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
