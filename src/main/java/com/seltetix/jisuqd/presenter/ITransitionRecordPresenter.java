package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 流水记录（页面）控制层接口
 */
public interface ITransitionRecordPresenter {

    /**
     * 流水记录查询
     */
    void selectTransitionRecord(Map<String, String> map);
}
