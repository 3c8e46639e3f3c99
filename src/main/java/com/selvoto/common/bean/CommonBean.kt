package com.selvoto.common.bean

/**
 * @title: 全局公共bean
 */
class CommonBean {

}
