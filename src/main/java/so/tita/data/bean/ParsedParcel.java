package so.tita.data.bean;

/**
 * The result of a parse task: whether the rules ran, and what they produced.
 */
public class ParsedParcel {
    private boolean success;
    private Object obj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
