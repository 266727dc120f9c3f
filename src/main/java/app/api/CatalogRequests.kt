/*
 * Builds Rx Singles for catalog publication requests by wrapping an ApiRequest GET in map and
 * flatMap operators. fetchOwnerDetails chains onto fetchOwner: the owner result feeds
 * OwnerDetailsLoader, and the value of that Single is then converted.
 */
package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap

fun fetchOwner(service: Service, cid: String) =
        SingleMap(ApiRequest(service, "catalog/publications/$cid/owner").get(), OwnerConverter.instance)

fun fetchOwnerDetails(service: Service, cid: String) =
        SingleMap(SingleFlatMap(fetchOwner(service, cid), OwnerDetailsLoader(service)), OwnerDetailsConverter.instance)

/**
 * The mastheads JSON is turned into Mastheads by JsonElementConverter.
 */
fun fetchMastheads(service: Service?, cid: String) =
        SingleMap(ApiRequest(service, "catalog/publications/$cid/mastheads").get(), JsonElementConverter.instance)
