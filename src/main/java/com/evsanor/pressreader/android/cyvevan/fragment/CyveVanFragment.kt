package com.evsanor.pressreader.android.cyvevan.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.NewsReleaseErrorFallback
import app.api.SponsorshipApi
import app.cyvevan.HotspotClusters
import app.cyvevan.HotspotInfoSource
import app.cyvevan.HotspotInfoWindowAdapter
import app.di2.AppContainer
import app.maps.AppMap
import app.maps.model.MapMarker
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.hola.ipad.stdviewer.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The hotspot map: the hotspots (venues that sponsor free reading) around, as markers whose info
 * window tells the venue's name, address, phone, website, distance and how many more locations its
 * cluster holds. Opened centred on the hotspot of the "hotspot_id" argument when there is one.
 */
class CyveVanFragment : BaseFragment() {

    var mapWrapper: AppMap? = null
    var hotspotInfoSource: HotspotInfoSource? = null
    var infoWindowViews: InfoWindowViews? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cyvevan_fragment, container, false)
        infoWindowViews = InfoWindowViews(inflater.inflate(R.layout.cyvevan_info_window, null, false))
        val map = view.findViewById<View>(R.id.cyvevan_map) as AppMap
        map.setInfoWindowAdapter(HotspotInfoWindowAdapter(this))
        // Each stop of the camera asks for the hotspots inside what the map shows.
        map.setOnCameraIdleListener {
            val bounds = map.visibleBounds
            show(SponsorshipApi.searchClusters(location(), map.zoom.toInt(), bounds.northeast.latitude, bounds.northeast.longitude,
                bounds.southwest.latitude, bounds.southwest.longitude, null).map(NewsReleaseErrorFallback()) as Single<HotspotClusters>, false)
        }
        mapWrapper = map
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show(SponsorshipApi.searchClustersWithBounds(location(), DEFAULT_ZOOM.toInt(), null) as Single<HotspotClusters>, true)
    }

    override fun onDestroyView() {
        disposables.clear()
        mapWrapper = null
        super.onDestroyView()
    }

    override fun getTitle(): String = getString(R.string.hotspots)

    /** Puts the hotspots found on the map; the first answer moves the camera to the hotspot asked for, else to their middle. */
    private fun show(request: Single<HotspotClusters>, moveCamera: Boolean) {
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ clusters ->
            val map = mapWrapper ?: return@subscribe
            val bounds: LatLngBounds? = clusters.bounds
            if (moveCamera && bounds != null) {
                // The camera's stop then asks for the hotspots it shows.
                val target = clusters.hotspots.firstOrNull { it.id == arguments?.getString(ARG_HOTSPOT_ID) }?.position ?: bounds.center
                map.moveCamera(target, DEFAULT_ZOOM)
                return@subscribe
            }
            map.clear()
            val source = HotspotInfoSource()
            for (hotspot in clusters.hotspots) {
                source.hotspots[map.addMarker(MarkerOptions().position(hotspot.position).title(hotspot.name))] = hotspot
            }
            hotspotInfoSource = source
        }, { }))
    }

    /**
     * The reader's position: the device's last known one when the location permission is granted
     * (else it is asked for), or the one the hotspot updates reported; null when none is known.
     */
    private fun location(): Location? {
        val controller = AppContainer.getInstance().getHotspotController()
        val activity = activity ?: return controller.lastLocation
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            controller.requestLocationPermission(activity, REQUEST_LOCATION, null)
            return controller.lastLocation
        }
        val manager = activity.getSystemService(LocationManager::class.java)
        return manager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: manager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) ?: controller.lastLocation
    }

    private fun hotspot(marker: MapMarker) = hotspotInfoSource?.findHotspot(marker)

    /** The info window's one set of views, filled for each marker tapped (HotspotInfoWindowAdapter). */
    inner class InfoWindowViews(val view: View) {
        val iconView: ImageView = view.findViewById(R.id.cyvevan_info_icon)
        val nameView: TextView = view.findViewById(R.id.cyvevan_info_name)
        val addressView: TextView = view.findViewById(R.id.cyvevan_info_address)
        val phoneView: TextView = view.findViewById(R.id.cyvevan_info_phone)
        val websiteView: TextView = view.findViewById(R.id.cyvevan_info_website)
        val distanceView: TextView = view.findViewById(R.id.cyvevan_info_distance)
        val descriptionView: TextView = view.findViewById(R.id.cyvevan_info_description)
        val selectionIndicatorView: View = view.findViewById(R.id.cyvevan_info_selection)
        val infoTagView: View = view.findViewById(R.id.cyvevan_info_tag)
        val separatorView: View = view.findViewById(R.id.cyvevan_info_separator)
        val moreLocationsView: TextView = view.findViewById(R.id.cyvevan_info_more_locations)

        /** "N more locations": the camera comes closer to the cluster. */
        val moreLocationsTarget: MarkerTarget? = MarkerTarget(moreLocationsView) { marker ->
            mapWrapper?.let { it.moveCamera(marker.position, it.zoom + 2) }
        }
        val directionsTarget = MarkerTarget(view.findViewById(R.id.cyvevan_info_directions)) { marker ->
            pageController.openUrl(activity, "geo:0,0?q=${marker.position.latitude},${marker.position.longitude}(${Uri.encode(marker.title)})")
        }
        val callTarget = MarkerTarget(view.findViewById(R.id.cyvevan_info_call)) { marker ->
            hotspot(marker)?.phone?.takeIf { it.isNotEmpty() }?.let { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) }
        }
        val shareTarget = MarkerTarget(view.findViewById(R.id.cyvevan_info_share)) { marker ->
            val hotspot = hotspot(marker) ?: return@MarkerTarget
            val text = listOfNotNull(hotspot.name, hotspot.address, hotspot.website).filter { it.isNotEmpty() }.joinToString("\n")
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
        }
        val detailsTarget = MarkerTarget(view.findViewById(R.id.cyvevan_info_details)) { marker ->
            pageController.openUrl(activity, hotspot(marker)?.website)
        }
    }

    /** A button of the info window, acting on the marker whose window shows. */
    class MarkerTarget(button: View, private val action: (MapMarker) -> Unit) : View.OnClickListener {
        var marker: MapMarker? = null

        init {
            button.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            marker?.let(action)
        }
    }

    companion object {
        const val ARG_HOTSPOT_ID = "hotspot_id"
        private const val DEFAULT_ZOOM = 12f
        private const val REQUEST_LOCATION = 7001
    }
}
