/*
 * Plain fastjson data holder with two integer fields and one string, each bound to its own JSON
 * key.
 */
package com.syvetor.main.IliilL1;

import com.alibaba.fastjson.annotation.JSONField;

public class StartInfo {

    @JSONField(name = "firstTime")
    public Integer firstTime;

    @JSONField(name = "firstDay")
    public Integer firstDay;

    @JSONField(name = "lastLetter")
    public String lastLetter;
}
