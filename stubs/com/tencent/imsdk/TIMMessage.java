// Stand-in for a message of Tencent's instant-messaging cloud (TIMMessage of the IM SDK): a custom
// (byte) message, its sender, and its group (null for a one-to-one message).
package com.tencent.imsdk;

public class TIMMessage {
    private final String mSender;
    private final byte[] mData;
    String mGroupId;

    public TIMMessage(String sender, byte[] data) {
        mSender = sender;
        mData = data;
    }

    public String getSender() {
        return mSender;
    }

    public byte[] getCustomData() {
        return mData;
    }

    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public String toString() {
        return mSender + (mGroupId == null ? "" : "@" + mGroupId) + ": " + new String(mData);
    }
}
