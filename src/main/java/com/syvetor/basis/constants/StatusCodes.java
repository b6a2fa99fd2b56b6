/*
 * Groups integer codes into two nested interfaces: ApiCodes holds four-digit values and ErrorCodes
 * holds five-digit values. Every constant's value matches the number in its name. As compile-time
 * constants, they are inlined into calling classes, so changing a value needs those callers to be
 * recompiled.
 */
package com.syvetor.basis.constants;

/**
 * Numeric status code constants.
 */
public class StatusCodes {

    /**
     * Twenty-one distinct values, so any set of them can share one switch without duplicate case
     * labels. Declaration order is not numeric: 2007 precedes 2006.
     */
    public interface ApiCodes {

        int apiCode3001 = 3001;

        int apiCode3002 = 3002;

        int apiCode2001 = 2001;

        int apiCode2002 = 2002;

        int apiCode2003 = 2003;

        int apiCode2004 = 2004;

        int apiCode2005 = 2005;

        int apiCode2007 = 2007;

        int apiCode2006 = 2006;

        int apiCode2014 = 2014;

        int apiCode2015 = 2015;

        int apiCode7777 = 7777;

        int apiCode8888 = 8888;

        int apiCode8887 = 8887;

        int apiCode3838 = 3838;

        int apiCode9999 = 9999;

        int apiCode1000 = 1000;

        int apiCode1001 = 1001;

        int apiCode1002 = 1002;

        int apiCode1003 = 1003;

        int apiCode1008 = 1008;
    }

    /**
     * Fifteen distinct five-digit values, none of which overlaps an ApiCodes value, so both groups
     * can be tested in one switch.
     */
    public interface ErrorCodes {
        int errorCode40102 = 40102;

        int errorCode40103 = 40103;

        int errorCode40001 = 40001;

        int errorCode40301 = 40301;

        int errorCode40302 = 40302;

        int errorCode40303 = 40303;

        int errorCode40304 = 40304;

        int errorCode40305 = 40305;

        int errorCode40306 = 40306;

        int errorCode40210 = 40210;

        int errorCode40313 = 40313;

        int errorCode40201 = 40201;

        int errorCode44001 = 44001;

        int errorCode45000 = 45000;

        int errorCode45001 = 45001;
    }

}
