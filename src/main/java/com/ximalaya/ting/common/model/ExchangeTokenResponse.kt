package com.ximalaya.ting.common.model

/** api/v2/change-target-token 的应答（IotApiHostService.exchangeToken） */
class ExchangeTokenResponse
