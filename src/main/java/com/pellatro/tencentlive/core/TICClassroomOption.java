package com.pellatro.tencentlive.core;

import com.tencent.teduboard.TEduBoardController;

/**
 * What a classroom is joined with: its id (room and messaging group), the TRTC role, and the
 * whiteboard's callback and init parameters.
 */
public class TICClassroomOption {
    /**
     * Used as the numeric TRTC room id and, as its decimal string, as the messaging group id.
     */
    public int classId;
    public int roleType;
    public TEduBoardController.TEduBoardCallback boardCallback;
    public TEduBoardController.TEduBoardInitParam boardInitPara;
}
