package com.ximalaya.ting.app.ui.main.common.model.module

/**
 * What every home module's data is: HomeTabDetail.parseModuleData turns module_data into the module
 * class its module_type names, and hands it out as this.
 */
interface HomeModuleData
