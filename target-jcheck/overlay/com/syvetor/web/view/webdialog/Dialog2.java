package com.syvetor.web.view.webdialog;
public class Dialog2 {
}
