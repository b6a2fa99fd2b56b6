package com.syvetor.basis.config;
public class ConfigManager {
}
