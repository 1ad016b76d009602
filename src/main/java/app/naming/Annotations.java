/*
 * Groups fifteen memberless nested marker annotations; none declares a retention or target, so
 * Java's defaults apply, including class-file retention.
 */
package app.naming;

public class Annotations
{
    public @interface AttributeMarker { }

    public @interface BlockMarker { }

    public @interface ChunkMarker { }

    public @interface DataMarker { }

    public @interface EventMarker { }

    public @interface FieldMarker { }

    public @interface GroupMarker { }

    public @interface HandleMarker { }

    public @interface ItemMarker { }

    public @interface JoinMarker { }

    public @interface KeyMarker { }

    public @interface LabelMarker { }

    public @interface MessageMarker { }

    public @interface NameMarker { }

    public @interface OptionMarker { }
}
