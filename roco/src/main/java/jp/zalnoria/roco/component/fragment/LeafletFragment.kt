/*
 * Connects the flyer service to the shared content-list base. Each page request passes the offset
 * and the base's page size. Each leaflet becomes a row of title, description and thumbnail, and a
 * tap starts the flyer detail activity with that leaflet.
 */
package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.LeafletDetailActivity
import jp.zalnoria.roco.component.adapter.ContentAdapter
import jp.zalnoria.roco.model.Leaflet

/** The flyer function: the flyers; a tap opens one to leaf through. */
class LeafletFragment : ContentListFragment<Leaflet>() {
    companion object {
        @JvmOverloads fun newInstance(params: Array<String>? = null) = LeafletFragment().withParams(params)
    }

    override fun loadPage(offset: Int) = fetch(ApiClient.leafletService.getLeaflets(offset, pageSize), offset) { it.leaflets }

    override fun describe(item: Leaflet) = ContentAdapter.Row(item.title, item.description, item.thumbnailImageUrl)

    override fun open(item: Leaflet) = startActivity(LeafletDetailActivity.createIntent(requireContext(), item))
}
