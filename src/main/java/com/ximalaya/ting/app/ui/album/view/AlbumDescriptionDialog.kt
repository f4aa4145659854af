/*
 * Shows an album description in a dialog. newInstance stores the text in the arguments,
 * onCreateView binds it to the layout and wires an OK button that dismisses the dialog, and
 * onResume resizes the window each time the dialog resumes.
 */
package com.ximalaya.ting.app.ui.album.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.FragmentAlbumDescriptionBinding
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.ScreenUtil
import kotlin.math.roundToInt

class AlbumDescriptionDialog : DialogFragment() {

    companion object {
        private const val DESCRIPTION = "description"

        fun newInstance(description: String): AlbumDescriptionDialog {
            return AlbumDescriptionDialog().apply {
                arguments = bundleOf(DESCRIPTION to description)
            }
        }
    }

    private var mBinding: FragmentAlbumDescriptionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAlbumDescriptionBinding.inflate(inflater)
        mBinding = binding

        binding.description = arguments?.getString(DESCRIPTION)
        // The lifecycle owner lets LiveData-based binding expressions update with this fragment.
        binding.lifecycleOwner = this

        // dismissAllowingStateLoss still closes the dialog when the tap comes after state has been
        // saved.
        binding.okButton.setOnClickListener { dismissAllowingStateLoss() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window ?: return
        val screenSize = ScreenUtil.getScreenDialogSize(requireContext())
        // In landscape the width is 57% of the first size value, so 1920 gives 1094. Otherwise the
        // width is a fixed dimension.
        val width = if (ScreenUtil.isLandscape()) {
            (screenSize.first() * 0.57f).roundToInt()
        } else {
            resources.getDimension(BaseR.dimen.px_988).roundToInt()
        }
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clearing the window background leaves only the layout's own background showing.
        window.setBackgroundDrawable(null)
    }
}
