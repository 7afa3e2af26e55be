package com.fenvolin.ralnoto.model

/**
 * A route strategy tab: its name and the AMap bus route mode sent with the query.
 */
class RenteVoStrategy(var strategyName: String, var strategyValue: Int)
