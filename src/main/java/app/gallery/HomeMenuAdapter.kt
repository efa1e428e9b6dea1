/*
 * Builds the home screen as a mixed list of feature tiles and category rows, each row holding its
 * own horizontal list of entries. submitItems replaces the whole list, and onBindViewHolder picks
 * a holder by the view type from getItemViewType: 0 for categories, 1 for modules. Category rows
 * draw their entries through a GalbeRioItemAdapter cached per category name in subAdapters, which
 * lives as long as this adapter. The companion builds the item lists in a fixed order from the
 * remote categories.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.galberio.model.CategoryType
import app.galberio.model.GalbeRioDataModel
import app.galberio.model.SelectableItem
import app.main.DrawableResources
import app.main.FeatureType
import app.main.StringResources as RawResources
import app.ui.binding.HomeModuleItemBinding
import app.ui.binding.MasterRecyclerItemBinding

class HomeMenuAdapter(
    private val clickCallback: (item: GalbeRioDataModel) -> Unit,
    private val allClicked: (item: SelectableItem.GalbeRioCategoryItem) -> Unit,
    private val moduleItemClicked: (feature: FeatureType) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One inner adapter per category name, shared by whichever holder binds that category;
     * submitItems never clears it.
     */
    private val subAdapters = hashMapOf<String, GalbeRioItemAdapter>()
    private var items: ArrayList<SelectableItem> = arrayListOf()

    /**
     * Copies the list, requests a redraw of every row, then calls onSubmitted at once within the
     * same call.
     */
    fun submitItems(list: List<SelectableItem>, onSubmitted: () -> Unit) {
        this.items = ArrayList(list)
        notifyDataSetChanged()
        onSubmitted()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SelectableItem.GalbeRioCategoryItem -> 0
            is SelectableItem.ModuleItem -> 1
        }
    }

    /**
     * The casts hold because onCreateViewHolder maps the same view types: 0 to
     * GalbeRioCategoryViewHolder and anything else to ModuleItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val categoryHolder = holder as GalbeRioCategoryViewHolder
                categoryHolder.bind(items[position] as SelectableItem.GalbeRioCategoryItem, position)
            }
            else -> {
                val moduleHolder = holder as ModuleItemViewHolder
                moduleHolder.bind(items[position] as SelectableItem.ModuleItem, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = MasterRecyclerItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                GalbeRioCategoryViewHolder(binding)
            }
            else -> {
                val binding = HomeModuleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ModuleItemViewHolder(binding)
            }
        }
    }


    inner class GalbeRioCategoryViewHolder(val binding: MasterRecyclerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SelectableItem.GalbeRioCategoryItem, position: Int) {
            binding.txtCategory.text = item.name
            // The recycler gets this category's adapter whenever it holds another one, as after a
            // rebind to another category. subItems are applied only when the cached adapter for a
            // name is first created, so later lists with the same name keep the earlier items.
            // Reuse one sub adapter per category name
            val subAdapter = subAdapters.getOrPut(item.name) {
                GalbeRioItemAdapter { clickCallback(it) }
                    .apply {
                        setItems(item.subItems)
                    }
            }
            // Setting an adapter on a RecyclerView makes it drop and rebuild its rows, so the
            // adapter is assigned only when the row shows a different category.
            if (binding.recycler.adapter !== subAdapter) {
                binding.recycler.adapter = subAdapter
            }
            // The All button passes the whole category item, not one of its entries.
            binding.txtAll.setOnClickListener { allClicked(item) }
        }
    }

    inner class ModuleItemViewHolder(val binding: HomeModuleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectableItem.ModuleItem, position: Int) {
            val feature = item.feature
            binding.txtCategory.setText(feature.titleResId)

            // A Lottie resource wins when both are set and plays in an endless loop; drawableRes
            // is used only when lottieRes is null, and both go into the same lottie view.
            if (item.lottieRes != null) {
                binding.lottie.setAnimation(item.lottieRes)
                binding.lottie.loop(true)
                binding.lottie.playAnimation()
            } else if (item.drawableRes != null) {
                binding.lottie.setImageResource(item.drawableRes)
            }

            binding.lottie.setOnClickListener { moduleItemClicked(feature) }
        }
    }

    companion object HomeMenuFactory {
        /**
         * Returns the four module tiles, cartoonify, photo animate, background changer and clothes
         * changer, always in that order.
         */
        fun defaultItems(remoteList: List<SelectableItem.GalbeRioCategoryItem>): List<SelectableItem> {
            return listOfNotNull(
                SelectableItem.ModuleItem(
                    feature = FeatureType.CARTOONIFY,
                    lottieRes = null,
                    drawableRes = DrawableResources.cartoon,
                ), SelectableItem.ModuleItem(
                    feature = FeatureType.PHOTO_ANIMATE,
                    lottieRes = RawResources.photo_anime_home_lottie,
                    drawableRes = DrawableResources.photoanimate,
                ), SelectableItem.ModuleItem(
                    feature = FeatureType.BG_CHANGER,
                    lottieRes = RawResources.background_home_lottie,
                    drawableRes = DrawableResources.backgroundchanger,
                ),
                SelectableItem.ModuleItem(
                    feature = FeatureType.CLOTHES_CHANGER,
                    lottieRes = RawResources.clothes_changer_home_lottie,
                    drawableRes = DrawableResources.clotheschanger,
                )
            )
        }


        /**
         * Returns between two and seven items: the cool templates and make me old tiles every
         * time, plus each of five categories that is found in remoteList.
         */
        fun buildItems(remoteList: List<SelectableItem.GalbeRioCategoryItem>): List<SelectableItem> {

            val coolTemplatesModule = SelectableItem.ModuleItem(
                feature = FeatureType.COOL_TEMPLATES,
                lottieRes = null,
                drawableRes = DrawableResources.cooltemplate,
            )
            val makeMeOldModule = SelectableItem.ModuleItem(
                feature = FeatureType.MAKE_ME_OLD,
                lottieRes = RawResources.make_me_old_home_lottie,
                drawableRes = DrawableResources.makemeold,
            )

            // Each lookup takes the first remote category whose id matches; a category that is
            // missing stays null and listOfNotNull drops it.
            val diverse = remoteList.find {
                it.id == CategoryType.DIVERSE_PORTRAITS.id
            }

            val whiteBlack = remoteList.find {
                it.id == CategoryType.BLACK_AND_WHITE.id
            }

            val hairstyle = remoteList.find {
                it.id == CategoryType.HAIRSTYLE.id
            }

            val fashion = remoteList.find {
                it.id == CategoryType.FASHION.id
            }

            val headShot = remoteList.find {
                it.id == CategoryType.HEADSHOTS.id
            }

            // The order here is fixed, not the remote one: with only FASHION and HAIRSTYLE present
            // the result is cool templates, hairstyle, make me old, fashion.
            return listOfNotNull(
                coolTemplatesModule,
                diverse,
                whiteBlack,
                hairstyle,
                makeMeOldModule,
                fashion,
                headShot
            )
        }
    }
}
