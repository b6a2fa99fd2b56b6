package com.syvetor.basis.statistics;
public class StatisticsReporter {
}
