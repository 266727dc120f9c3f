package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import ov.m_2
import ov.r_2

fun fetchOwner(service: Service, cid: String) =
        r_2(ApiRequest(service, "catalog/publications/$cid/owner").get(), OwnerConverter.instance)

/**
 * Loads the owner first, then loads details for that owner, and converts the result.
 */
fun fetchOwnerDetails(service: Service, cid: String) =
        r_2(m_2(fetchOwner(service, cid), OwnerDetailsLoader(service)), OwnerDetailsConverter.instance)

fun fetchMastheads(service: Service?, cid: String) =
        r_2(ApiRequest(service, "catalog/publications/$cid/mastheads").get(), JsonElementConverter.instance)
