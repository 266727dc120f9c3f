package com.evsanor.pressreader.android.campaigns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import api.JustAddedFilterFactory
import app.account.details.CampaignConsumer
import app.api.GiftMapper
import app.ui.campaign.ActionClickListener
import app.ui.campaign.CampaignLoadTask
import app.ui.campaign.CampaignVisibilityConsumer
import campaign.CampaignInfo
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.schedulers.Schedulers

/**
 * The screen of a campaign (issues a publisher gives away, the "key" argument names it): its
 * coloured header, image and texts, and the claim button while issues can be claimed. Claiming
 * redeems the campaign's gift and opens the issue, once at a time: isLoading stays set until the
 * claim's result (or its error) comes back.
 */
open class CampaignFragment : BaseFragment() {
    @JvmField
    var isLoading = false

    /** The campaign, once the server told it (CampaignConsumer sets it). */
    lateinit var campaign: CampaignInfo
    lateinit var progressView: View
    lateinit var headerView: View
    lateinit var gradientView: View
    lateinit var imageView: ImageView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var infoView: TextView
    lateinit var claimButton: Button
    val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.campaign_fragment, container, false)
        progressView = view.findViewById(R.id.campaign_progress)
        headerView = view.findViewById(R.id.campaign_header)
        gradientView = view.findViewById(R.id.campaign_gradient)
        imageView = view.findViewById(R.id.campaign_image)
        titleView = view.findViewById(R.id.campaign_title)
        subtitleView = view.findViewById(R.id.campaign_subtitle)
        infoView = view.findViewById(R.id.campaign_info)
        claimButton = view.findViewById(R.id.campaign_claim)
        claimButton.visibility = View.GONE
        claimButton.setOnClickListener(ActionClickListener(0, this))
        return view
    }

    override fun onResume() {
        super.onResume()
        CampaignVisibilityConsumer(0, this).accept(true)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Asks the server for the campaign (v1/gifts/{key}); CampaignConsumer shows it, CampaignErrorConsumer tells a failure. */
    fun loadCampaign() {
        progressView.visibility = View.VISIBLE
        disposables.add(ServiceRequest(kr_2.a(), "v1/gifts/" + args.getString(ARG_KEY)).create().map(GiftMapper())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CampaignConsumer(4, this), app.account.details.CampaignErrorConsumer(4, this)))
    }

    /** The line under the texts: how many issues can still be claimed. */
    fun updateContent() {
        infoView.text = getString(R.string.campaign_issues_available, campaign.availableCount)
    }

    /** The claim button: redeems the campaign's gift, then CampaignLoadTask opens its issue; a tap while a claim runs is ignored. */
    fun onActionButtonClicked() {
        if (isLoading) return
        isLoading = true
        val observer = CallbackCompletableObserver(app.ui.campaign.CampaignErrorConsumer(0, this), CampaignLoadTask(this))
        JustAddedFilterFactory.create(campaign.key, null).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        disposables.add(observer)
    }

    companion object {
        /** The request code the campaign's screens start their results with. */
        const val REQUEST_CODE = 22002
        const val ARG_KEY = "key"
    }
}
