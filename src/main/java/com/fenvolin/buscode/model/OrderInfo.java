/*
 * Holds a single public string field, read and set directly.
 */
package com.fenvolin.buscode.model;

/**
 * 微信免密签约单，pre_entrustweb_id 交给微信打开签约页
 */
public class OrderInfo {
    public String pre_entrustweb_id;
}
