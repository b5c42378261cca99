/*
 * Holds one int, isReachTarget, which reads 0 until set and is stored without any range check.
 */
package com.hyphenate.easeui.data;

public class ThreddMessageData {

    /**
     * isReachTarget : 0
     */

    private int isReachTarget;

    public int getIsReachTarget() {
        return isReachTarget;
    }

    public void setIsReachTarget(int isReachTarget) {
        this.isReachTarget = isReachTarget;
    }
}
