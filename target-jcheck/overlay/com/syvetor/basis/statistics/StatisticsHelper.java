package com.syvetor.basis.statistics;
public class StatisticsHelper {
}
