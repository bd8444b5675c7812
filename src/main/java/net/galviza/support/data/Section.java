package net.galviza.support.data;

/** One row of a sectioned list: the row's data and its view type. */
public class Section {

    private Object mData;
    private final int mType;

    public Section(Object data, int type) {
        mData = data;
        mType = type;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public int getType() {
        return mType;
    }
}
