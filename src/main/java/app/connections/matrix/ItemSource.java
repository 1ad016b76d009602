/*
 * Declares a source of CardItem lists, grouped in a non-null list, with a generate step.
 */
package app.connections.matrix;

import app.ui.model.CardItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ItemSource {

    @NotNull
    ArrayList<List<CardItem>> getGroups();

    void generate();

}
