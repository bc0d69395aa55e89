package com.lorradex.model;

/**
 * 交给 selectTemplate 的广告数据
 */
public class TemplateData {
}
