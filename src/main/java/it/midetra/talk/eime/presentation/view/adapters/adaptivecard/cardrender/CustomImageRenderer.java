/*
 * Renders a custom image card element as a bare ImageView. It reads the element's URL, loads it
 * through setImageURI, adds the view to the parent group and returns it.
 */
package it.midetra.talk.eime.presentation.view.adapters.adaptivecard.cardrender;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.ContainerStyle;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.renderer.BaseCardElementRenderer;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

import it.midetra.talk.eime.presentation.view.adapters.adaptivecard.cardelement.CustomImage;

public class CustomImageRenderer extends BaseCardElementRenderer {

    @Override
    public View render(RenderedAdaptiveCard renderedCard, Context context, FragmentManager fragmentManager, ViewGroup viewGroup, BaseCardElement baseCardElement, ICardActionHandler cardActionHandler, HostConfig hostConfig, ContainerStyle containerStyle) {
       // The cast expects the element's implementation object to be a CustomImage.
       CustomImage customImage= ((CustomImage)baseCardElement.findImplObj());
        // The view is created in code with no layout parameters, so addView gives it the parent's
        // default parameters.
        ImageView imageView = new ImageView(context);
        // The URL string is parsed into a Uri, and the ImageView resolves it when the image is
        // set.
        imageView.setImageURI(Uri.parse(customImage.getUrl()));
        viewGroup.addView(imageView);
        return imageView;
    }
}
