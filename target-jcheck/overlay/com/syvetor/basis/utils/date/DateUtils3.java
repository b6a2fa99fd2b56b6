package com.syvetor.basis.utils.date;
public class DateUtils3 {
}
