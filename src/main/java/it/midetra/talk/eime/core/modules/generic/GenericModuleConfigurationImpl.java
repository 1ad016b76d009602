/*
 * Configures the generic module for the wider framework. As a ModuleConfiguration subclass, it
 * receives maps, sets and parameter objects from its caller through the overridden configure and
 * set methods. It fills them with message stringifiers, notification entries, UI decorator tables,
 * payload encoders and one standard-channel setting. Almost all work is routed through
 * LibApplication and Application helper calls selected by numeric arguments, so the class mainly
 * fixes which domain classes are paired with which handlers and in what order. The constructor
 * runs thirty-four identical build steps before any of these methods can be called, and the static
 * access methods at the end all return the same Context-typed value for a given instance.
 */
package it.midetra.talk.eime.core.modules.generic;

import android.content.Context;

import it.midetra.talk.eime.Application;
import it.midetra.talk.eime.LibApplication;
import it.midetra.talk.eime.core.customerspecific.config.modules.ModuleConfiguration;
import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.helpers.MessageLanguage;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.domain.user.AccountData;
import it.midetra.talk.eime.core.domain.user.UserProfile;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy.BotBuddyChannel;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy.GroupBuddyChannel;
import it.midetra.talk.eime.core.modules.generic.channels.groups.children.GroupChannel;
import it.midetra.talk.eime.core.modules.generic.channels.groups.container.GroupChannels;
import it.midetra.talk.eime.core.modules.generic.channels.standard.children.StandardChannel;
import it.midetra.talk.eime.core.modules.generic.channels.standard.container.StandardChannels;
import it.midetra.talk.eime.core.modules.generic.messages.AdamServiceMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelAudioMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelContactMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDateMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelEditEventMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelEditEventOccupantListMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelEditEventParticipationMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelFileMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelGenericMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelImageMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelInfoGroupMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNewEventMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelPreviewUrlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelPushInfoMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelStickerMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelUnknownMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelVideoMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ThematicChannelCommandMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ThematicChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.messages.VcardUpdatedMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ZalteVelRefreshMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ZalteVelUseCaseMessage;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandBuddiesListMessage;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandCheckVersionMessage;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandGetBroadcastChannelListMessage;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandRequestActionsMessage;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandSearchUsersMessage;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandStartupMessage;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandSubscribeToBroadcastChannelMessage;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandUnsubscribeToBroadcastChannelMessage;
import it.midetra.talk.eime.core.modules.generic.messages.location.ChannelLocationMessage;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.NotificationModel;
import it.midetra.talk.eime.core.services.common.modeltranslation.PayloadEncoder;
import it.midetra.talk.eime.presentation.UILayerParameters;
import it.midetra.talk.eime.presentation.rendering.channels.decorators.contactslist.ContactsListGroupChannelDecorator;
import it.midetra.talk.eime.presentation.rendering.channels.decorators.contactslist.ContactsListMemberChannelDecorator;
import it.midetra.talk.eime.presentation.rendering.channels.decorators.contactslist.ContactsListStandardChannelDecorator;
import it.midetra.talk.eime.presentation.rendering.channels.decorators.threadslist.ThreadsListGroupChannelDecorator;
import it.midetra.talk.eime.presentation.rendering.channels.decorators.threadslist.ThreadsListStandardChannelDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelAudioMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelContactMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelDateMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelDynamicMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelFileMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelHtmlMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelImageMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelInfoGroupMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelLocationMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelNoticeMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelStickerMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelTextMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelUnknownMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelVideoMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListThematicChannelDynamicMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.status.decorators.StatusListDecorator;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own besides the encoder fields below; the Context goes straight to the
 * ModuleConfiguration constructor.
 */
public class GenericModuleConfigurationImpl extends ModuleConfiguration {

    /**
     * Thirty-four encoder slots run from here to the end of this block. No statement in this class
     * reads or writes any of them by name, so searching this file for a field name finds no user;
     * any access goes through the LibApplication calls that receive this instance.
     */
    private PayloadEncoder adamServiceMessagePayloadEncoder;
    private PayloadEncoder audioMessagePayloadEncoder;
    private PayloadEncoder commandBuddiesListMessagePayloadEncoder;
    private PayloadEncoder commandCheckVersionMessagePayloadEncoder;
    private PayloadEncoder commandGetChannelListMessagePayloadEncoder;
    private PayloadEncoder commandRequestActionsMessagePayloadEncoder;
    private PayloadEncoder commandSearchUsersMessagePayloadEncoder;
    private PayloadEncoder commandStartupMessagePayloadEncoder;
    private PayloadEncoder commandSubscribeToChannelMessagePayloadEncoder;
    private PayloadEncoder commandUnsubscribeToChannelMessagePayloadEncoder;
    private PayloadEncoder contactMessagePayloadEncoder;
    private PayloadEncoder dateMessagePayloadEncoder;
    private PayloadEncoder dynamicMessagePayloadEncoder;
    private PayloadEncoder editEventMessagePayloadEncoder;
    private PayloadEncoder editOccupantsEventMessagePayloadEncoder;
    private PayloadEncoder editParticipationEventMessagePayloadEncoder;
    private PayloadEncoder fileMessagePayloadEncoder;
    private PayloadEncoder genericMessagePayloadEncoder;
    private PayloadEncoder htmlMessagePayloadEncoder;
    private PayloadEncoder imageMessagePayloadEncoder;
    private PayloadEncoder infoGroupMessagePayloadEncoder;
    private PayloadEncoder locationMessagePayloadEncoder;
    private PayloadEncoder newEventMessagePayloadEncoder;
    private PayloadEncoder noticeMessagePayloadEncoder;
    private PayloadEncoder previewUrlMessagePayloadEncoder;
    private PayloadEncoder pushInfoMessagePayloadEncoder;
    private PayloadEncoder stickerMessagePayloadEncoder;
    private PayloadEncoder textMessagePayloadEncoder;
    private PayloadEncoder thematicCommandMessagePayloadEncoder;
    private PayloadEncoder thematicDynamicMessagePayloadEncoder;
    private PayloadEncoder vcardUpdatedPayloadEncoder;
    private PayloadEncoder videoMessagePayloadEncoder;
    private PayloadEncoder zalteVelRefreshMessagePayloadEncoder;
    private PayloadEncoder zalteVelUseCaseMessagePayloadEncoder;

    /**
     * super(context) runs first, as Java requires, so the ModuleConfiguration part exists before
     * any of the build steps below pass this instance to LibApplication.ii_7.
     */
    public GenericModuleConfigurationImpl(Context context) {
        super(context);

        // Each encoder is allocated, initialised and stored in one of the fields above.
        Object encoder;
        // Every step is the same three calls: i_5 yields an object, ii_5 is applied to it, and
        // ii_7 receives this instance together with it. There are thirty-four steps, the same
        // count as the fields above. Swapping ii_5 and ii_7 within a step would hand the object
        // over before ii_5 has run on it. Because the local encoder is reused, each object stays
        // reachable afterwards only through what ii_7 did with it.
        encoder = LibApplication.i_5(227);
        LibApplication.ii_5(encoder, 175);
        LibApplication.ii_7(this, encoder, 963);
        encoder = LibApplication.i_5(798);
        LibApplication.ii_5(encoder, 592);
        LibApplication.ii_7(this, encoder, 546);
        encoder = LibApplication.i_5(420);
        LibApplication.ii_5(encoder, 835);
        LibApplication.ii_7(this, encoder, 695);
        encoder = LibApplication.i_5(1032);
        LibApplication.ii_5(encoder, 1017);
        LibApplication.ii_7(this, encoder, 806);
        encoder = LibApplication.i_5(947);
        LibApplication.ii_5(encoder, 395);
        LibApplication.ii_7(this, encoder, 912);
        encoder = LibApplication.i_5(247);
        LibApplication.ii_5(encoder, 1050);
        LibApplication.ii_7(this, encoder, 1104);
        encoder = LibApplication.i_5(550);
        LibApplication.ii_5(encoder, 373);
        LibApplication.ii_7(this, encoder, 733);
        encoder = LibApplication.i_5(957);
        LibApplication.ii_5(encoder, 1051);
        LibApplication.ii_7(this, encoder, 977);
        encoder = LibApplication.i_5(514);
        LibApplication.ii_5(encoder, 430);
        LibApplication.ii_7(this, encoder, 526);
        encoder = LibApplication.i_5(324);
        LibApplication.ii_5(encoder, 1091);
        LibApplication.ii_7(this, encoder, 933);
        encoder = LibApplication.i_5(123);
        LibApplication.ii_5(encoder, 130);
        LibApplication.ii_7(this, encoder, 404);
        encoder = LibApplication.i_5(830);
        LibApplication.ii_5(encoder, 351);
        LibApplication.ii_7(this, encoder, 811);
        encoder = LibApplication.i_5(581);
        LibApplication.ii_5(encoder, 295);
        LibApplication.ii_7(this, encoder, 310);
        encoder = LibApplication.i_5(486);
        LibApplication.ii_5(encoder, 774);
        LibApplication.ii_7(this, encoder, 692);
        encoder = LibApplication.i_5(569);
        LibApplication.ii_5(encoder, 1073);
        LibApplication.ii_7(this, encoder, 605);
        encoder = LibApplication.i_5(192);
        LibApplication.ii_5(encoder, 498);
        LibApplication.ii_7(this, encoder, 865);
        encoder = LibApplication.i_5(595);
        LibApplication.ii_5(encoder, 575);
        LibApplication.ii_7(this, encoder, 984);
        encoder = LibApplication.i_5(1036);
        LibApplication.ii_5(encoder, 536);
        LibApplication.ii_7(this, encoder, 398);
        encoder = LibApplication.i_5(717);
        LibApplication.ii_5(encoder, 922);
        LibApplication.ii_7(this, encoder, 250);
        encoder = LibApplication.i_5(960);
        LibApplication.ii_5(encoder, 207);
        LibApplication.ii_7(this, encoder, 302);
        encoder = LibApplication.i_5(903);
        LibApplication.ii_5(encoder, 228);
        LibApplication.ii_7(this, encoder, 1025);
        encoder = LibApplication.i_5(388);
        LibApplication.ii_5(encoder, 921);
        LibApplication.ii_7(this, encoder, 1067);
        encoder = LibApplication.i_5(490);
        LibApplication.ii_5(encoder, 487);
        LibApplication.ii_7(this, encoder, 1054);
        encoder = LibApplication.i_5(666);
        LibApplication.ii_5(encoder, 1096);
        LibApplication.ii_7(this, encoder, 144);
        encoder = LibApplication.i_5(856);
        LibApplication.ii_5(encoder, 326);
        LibApplication.ii_7(this, encoder, 491);
        encoder = LibApplication.i_5(414);
        LibApplication.ii_5(encoder, 987);
        LibApplication.ii_7(this, encoder, 1008);
        encoder = LibApplication.i_5(410);
        LibApplication.ii_5(encoder, 335);
        LibApplication.ii_7(this, encoder, 1070);
        encoder = LibApplication.i_5(744);
        LibApplication.ii_5(encoder, 624);
        LibApplication.ii_7(this, encoder, 1044);
        encoder = LibApplication.i_5(489);
        LibApplication.ii_5(encoder, 983);
        LibApplication.ii_7(this, encoder, 1081);
        encoder = LibApplication.i_5(863);
        LibApplication.ii_5(encoder, 961);
        LibApplication.ii_7(this, encoder, 981);
        encoder = LibApplication.i_5(845);
        LibApplication.ii_5(encoder, 923);
        LibApplication.ii_7(this, encoder, 456);
        encoder = LibApplication.i_5(964);
        LibApplication.ii_5(encoder, 271);
        LibApplication.ii_7(this, encoder, 625);
        encoder = LibApplication.i_5(1028);
        LibApplication.ii_5(encoder, 626);
        LibApplication.ii_7(this, encoder, 570);
        // Last of the thirty-four steps. setPayloadEncoders further down also has thirty-four
        // entries, one for each message class it covers.
        encoder = LibApplication.i_5(408);
        LibApplication.ii_5(encoder, 303);
        LibApplication.ii_7(this, encoder, 877);
    }

    /**
     * Empty override, so this module does nothing at this stage. super is not called, so the
     * superclass version, whatever it does, does not run for this module.
     */
    @Override
    public void postInitializationSettings() {

    }


    /**
     * Works on the three caller-owned containers in a fixed order: first messageLanguage, then
     * seven calls on versionValidators, then fifteen key and stringifier registrations into
     * messageHelper.
     */
    @Override
    public void configureMessageHelper(Map<String, MessageStringifier> messageHelper, Set<String> versionValidators, MessageLanguage messageLanguage) {
        // i_5 builds an object, ii_13 transforms it, and ii_12 receives the result together with
        // messageLanguage. All of this happens before any stringifier below is created.
        LibApplication.ii_12(messageLanguage, LibApplication.ii_13(LibApplication.i_5(332), 671), 602);

        // Seven calls with the same shape, each passing versionValidators and a value from
        // Application.pykpuvwguh to ii_14. versionValidators is a Set, so if these calls add to
        // it, equal values are held only once and it can end up with fewer than seven new members.
        LibApplication.ii_14(versionValidators, Application.pykpuvwguh(""), 11);
        LibApplication.ii_14(versionValidators, Application.pykpuvwguh(""), 11);
        LibApplication.ii_14(versionValidators, Application.pykpuvwguh(""), 11);
        LibApplication.ii_14(versionValidators, Application.pykpuvwguh(""), 11);
        LibApplication.ii_14(versionValidators, Application.pykpuvwguh(""), 11);
        LibApplication.ii_14(versionValidators, Application.pykpuvwguh(""), 11);
        LibApplication.ii_14(versionValidators, Application.pykpuvwguh(""), 11);

        // Each stringifier gets a reference to this configuration before it is registered.
        String key;
        // Typed as Object because every creation and registration goes through LibApplication. key
        // and stringifier are reused across all fifteen registrations, so neither keeps the value
        // of an earlier block.
        Object stringifier;
        // In each block the key comes from Application.pykpuvwguh and the stringifier from i_5.
        // ii_7 links the stringifier to this configuration, and ii then passes messageHelper, key
        // and stringifier on. messageHelper is a Map, so if two keys come out equal and ii stores
        // by key, the later block replaces the earlier one. That makes the order of these fifteen
        // blocks significant.
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(275);
        LibApplication.ii_7(stringifier, this, 726);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(651);
        LibApplication.ii_7(stringifier, this, 218);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(980);
        LibApplication.ii_7(stringifier, this, 708);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(394);
        LibApplication.ii_7(stringifier, this, 209);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(747);
        LibApplication.ii_7(stringifier, this, 707);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(166);
        LibApplication.ii_7(stringifier, this, 146);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(819);
        LibApplication.ii_7(stringifier, this, 662);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(874);
        LibApplication.ii_7(stringifier, this, 157);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(208);
        LibApplication.ii_7(stringifier, this, 668);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(866);
        LibApplication.ii_7(stringifier, this, 743);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(230);
        LibApplication.ii_7(stringifier, this, 224);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(174);
        LibApplication.ii_7(stringifier, this, 732);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(582);
        LibApplication.ii_7(stringifier, this, 216);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(484);
        LibApplication.ii_7(stringifier, this, 716);
        LibApplication.ii(messageHelper, key, stringifier, 10);
        key = Application.pykpuvwguh("");
        stringifier = LibApplication.i_5(648);
        LibApplication.ii_7(stringifier, this, 277);
        LibApplication.ii(messageHelper, key, stringifier, 10);
    }

    /**
     * Runs in two phases on notificationManager. First, sixteen blocks each fetch a container with
     * ii_3 and argument 9 and register a key and a new object linked to this configuration. Then
     * nine calls each fetch a container with ii_3 and argument 12 and pass one message class to
     * it.
     */
    @Override
    public void configureNotificationManager(NotificationModel notificationManager) {
        Object translations;
        String key;
        Object value;
        // The container is fetched again at the start of every block instead of once before all of
        // them, so each registration goes to whatever ii_3 returns at that moment. Moving the
        // fetch out of the blocks is only equivalent if it keeps returning the same object.
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(978);
        // As with the stringifiers, every value receives this configuration through ii_7 before it
        // is passed with its key to ii. The ii call uses argument 10, the same as the
        // messageHelper registrations.
        LibApplication.ii_7(value, this, 554);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(913);
        LibApplication.ii_7(value, this, 269);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(217);
        LibApplication.ii_7(value, this, 986);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(593);
        LibApplication.ii_7(value, this, 266);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(510);
        LibApplication.ii_7(value, this, 316);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(560);
        LibApplication.ii_7(value, this, 1049);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(629);
        LibApplication.ii_7(value, this, 327);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(990);
        LibApplication.ii_7(value, this, 599);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(895);
        LibApplication.ii_7(value, this, 358);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(375);
        LibApplication.ii_7(value, this, 1058);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(187);
        LibApplication.ii_7(value, this, 344);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(480);
        LibApplication.ii_7(value, this, 439);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(772);
        LibApplication.ii_7(value, this, 442);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(634);
        LibApplication.ii_7(value, this, 876);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(785);
        LibApplication.ii_7(value, this, 485);
        LibApplication.ii(translations, key, value, 10);
        translations = LibApplication.ii_3(notificationManager, 9);
        key = Application.pykpuvwguh("");
        value = LibApplication.i_5(1074);
        LibApplication.ii_7(value, this, 477);
        // Sixteenth and last key and value block. The class list that follows is handled only
        // after all of these blocks.
        LibApplication.ii(translations, key, value, 10);

        // Nine message classes go to ii_14 with argument 11, the same helper and argument that
        // configureMessageHelper uses on versionValidators. They include the info-group class,
        // five command classes and the two ZalteVel classes. Text, media and other chat message
        // classes are not in this list.
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), ChannelInfoGroupMessage.class, 11);
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), CommandSearchUsersMessage.class, 11);
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), CommandCheckVersionMessage.class, 11);
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), CommandStartupMessage.class, 11);
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), CommandGetBroadcastChannelListMessage.class, 11);
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), CommandSubscribeToBroadcastChannelMessage.class, 11);
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), CommandUnsubscribeToBroadcastChannelMessage.class, 11);
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), ZalteVelUseCaseMessage.class, 11);
        LibApplication.ii_14(LibApplication.ii_3(notificationManager, 12), ZalteVelRefreshMessage.class, 11);
    }

    /**
     * Fills four channel and message decorator tables plus a status table. It then sets one value
     * on uiLayerParameters and finally runs twenty-one registrations inside one try block. In
     * every table call, the domain class is the first class argument and the decorator class the
     * second, passed to ii_8 with argument 4.
     */
    @Override
    public void configureUILayer(UILayerParameters uiLayerParameters) {
        // Thread-list table: GroupChannel alone maps to ThreadsListGroupChannelDecorator.
        // UserProfile, StandardChannel, GroupBuddyChannel and BotBuddyChannel all share
        // ThreadsListStandardChannelDecorator.
        Object threadsListDecorators = LibApplication.ii(uiLayerParameters, Application.pykpuvwguh(""), 36);
        LibApplication.ii_8(threadsListDecorators, UserProfile.class, ThreadsListStandardChannelDecorator.class, 4);
        LibApplication.ii_8(threadsListDecorators, StandardChannel.class, ThreadsListStandardChannelDecorator.class, 4);
        LibApplication.ii_8(threadsListDecorators, GroupChannel.class, ThreadsListGroupChannelDecorator.class, 4);
        LibApplication.ii_8(threadsListDecorators, GroupBuddyChannel.class, ThreadsListStandardChannelDecorator.class, 4);
        LibApplication.ii_8(threadsListDecorators, BotBuddyChannel.class, ThreadsListStandardChannelDecorator.class, 4);

        // Contacts-list table: it matches the thread-list table class for class, using the
        // ContactsList decorators in place of the ThreadsList ones. GroupChannel is again the only
        // class with the group decorator.
        Object contactsListDecorators = LibApplication.ii(uiLayerParameters, Application.pykpuvwguh(""), 36);
        LibApplication.ii_8(contactsListDecorators, UserProfile.class, ContactsListStandardChannelDecorator.class, 4);
        LibApplication.ii_8(contactsListDecorators, StandardChannel.class, ContactsListStandardChannelDecorator.class, 4);
        LibApplication.ii_8(contactsListDecorators, GroupChannel.class, ContactsListGroupChannelDecorator.class, 4);
        LibApplication.ii_8(contactsListDecorators, GroupBuddyChannel.class, ContactsListStandardChannelDecorator.class, 4);
        LibApplication.ii_8(contactsListDecorators, BotBuddyChannel.class, ContactsListStandardChannelDecorator.class, 4);

        // Channel-members table: it covers only StandardChannel and UserProfile, both mapped to
        // ContactsListMemberChannelDecorator. GroupChannel, GroupBuddyChannel and BotBuddyChannel
        // get no entry here.
        Object channelMembersDecorators = LibApplication.ii(uiLayerParameters, Application.pykpuvwguh(""), 36);
        LibApplication.ii_8(channelMembersDecorators, StandardChannel.class, ContactsListMemberChannelDecorator.class, 4);
        LibApplication.ii_8(channelMembersDecorators, UserProfile.class, ContactsListMemberChannelDecorator.class, 4);


        // This table is fetched with argument 1047, while the three channel tables above use 36.
        // It maps fifteen message classes, each to the decorator named after it. Classes with no
        // line here, such as the command, event and ZalteVel messages, get no messages-list
        // decorator from this method.
        Object messagesListDecorators = LibApplication.ii(uiLayerParameters, Application.pykpuvwguh(""), 1047);
        LibApplication.ii_8(messagesListDecorators, ChannelTextMessage.class, MessagesListChannelTextMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ThematicChannelDynamicMessage.class, MessagesListThematicChannelDynamicMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelLocationMessage.class, MessagesListChannelLocationMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelContactMessage.class, MessagesListChannelContactMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelImageMessage.class, MessagesListChannelImageMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelAudioMessage.class, MessagesListChannelAudioMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelVideoMessage.class, MessagesListChannelVideoMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelInfoGroupMessage.class, MessagesListChannelInfoGroupMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelHtmlMessage.class, MessagesListChannelHtmlMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelStickerMessage.class, MessagesListChannelStickerMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelDynamicMessage.class, MessagesListChannelDynamicMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelDateMessage.class, MessagesListChannelDateMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelUnknownMessage.class, MessagesListChannelUnknownMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelFileMessage.class, MessagesListChannelFileMessageDecorator.class, 4);
        LibApplication.ii_8(messagesListDecorators, ChannelNoticeMessage.class, MessagesListChannelNoticeMessageDecorator.class, 4);

        // Status table: its single entry is keyed by String.class and maps to StatusListDecorator.
        LibApplication.ii_8(LibApplication.ii(uiLayerParameters, Application.pykpuvwguh(""), 799), String.class, StatusListDecorator.class, 4);

        // Passes a value from LibApplication.i to uiLayerParameters through ii_6. This runs after
        // every table above is filled and before the try block.
        LibApplication.ii_6(uiLayerParameters, LibApplication.i(504), 1011);

        // All twenty-one registrations share one try block. If one of them throws
        // InstantiationException or IllegalAccessException, the remaining ones are skipped and
        // control goes to the matching catch. Registrations already made are not undone by this
        // method.
        try {
            // Declares the checked exceptions that the reflective instantiation below may raise.
            if (false) {
                throw (InstantiationException) null;
            }
            if (false) {
                throw (IllegalAccessException) null;
            }
            // Each line gets a container from uiLayerParameters with ii_3 and argument 5. It
            // passes that container, a new object from i_5, and a value that ii_3 with argument 6
            // derives from a decorator class to ii with argument 7. The six channel and status
            // decorators come first, then the fifteen message decorators in the same order as the
            // messages-list table. Every decorator class named in the tables above appears exactly
            // once here.
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(325), LibApplication.ii_3(ThreadsListStandardChannelDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(117), LibApplication.ii_3(ThreadsListGroupChannelDecorator.class, 6), 7);

            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(836), LibApplication.ii_3(ContactsListStandardChannelDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(633), LibApplication.ii_3(ContactsListGroupChannelDecorator.class, 6), 7);

            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(505), LibApplication.ii_3(StatusListDecorator.class, 6), 7);

            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(457), LibApplication.ii_3(ContactsListMemberChannelDecorator.class, 6), 7);

            // The message decorators start here, in the messages-list table's order: text,
            // thematic dynamic, location, contact, image, audio, video, info group, HTML, sticker,
            // dynamic, date, unknown, file and notice.
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(397), LibApplication.ii_3(MessagesListChannelTextMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(427), LibApplication.ii_3(MessagesListThematicChannelDynamicMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(159), LibApplication.ii_3(MessagesListChannelLocationMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(446), LibApplication.ii_3(MessagesListChannelContactMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(762), LibApplication.ii_3(MessagesListChannelImageMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(1041), LibApplication.ii_3(MessagesListChannelAudioMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(952), LibApplication.ii_3(MessagesListChannelVideoMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(292), LibApplication.ii_3(MessagesListChannelInfoGroupMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(843), LibApplication.ii_3(MessagesListChannelHtmlMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(731), LibApplication.ii_3(MessagesListChannelStickerMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(471), LibApplication.ii_3(MessagesListChannelDynamicMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(374), LibApplication.ii_3(MessagesListChannelDateMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(991), LibApplication.ii_3(MessagesListChannelUnknownMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(432), LibApplication.ii_3(MessagesListChannelFileMessageDecorator.class, 6), 7);
            LibApplication.ii(LibApplication.ii_3(uiLayerParameters, 5), LibApplication.i_5(1071), LibApplication.ii_3(MessagesListChannelNoticeMessageDecorator.class, 6), 7);
        } catch (InstantiationException e) {
            // The exception is handed to ii_5 with argument 72 and not rethrown here, so
            // configureUILayer returns normally even when later registrations were skipped. Both
            // catch clauses handle their exception the same way.
            LibApplication.ii_5(e, 72);
        } catch (IllegalAccessException e) {
            LibApplication.ii_5(e, 72);
        }

    }

    /**
     * Builds the list from a one-element array holding StandardChannels.class, so the list has
     * that single class. The raw cast to List carries the result into the declared generic type
     * without any check on its elements.
     */
    @Override
    public List<Class<? extends Channel>> getChannelClasses() {
        return (List) LibApplication.ii_3(new Object[]{StandardChannels.class}, 850);
    }

    /**
     * Acts only on GroupChannels instances. Any other channel returns with nothing done, and so
     * does null, because instanceof is false for null.
     */
    @Override
    public void initialize(Channel channel) {
        if (channel instanceof GroupChannels) {
            // A fresh object is built on every call, so no two channels get the same instance from
            // here. ii_5 is applied to it, two further i_5 objects are passed to it through ii_14
            // with argument 91, and only after that does the channel receive it through ii_7.
            Object currentAvilableCommand = LibApplication.i_5(279);
            LibApplication.ii_5(currentAvilableCommand, 363);
            LibApplication.ii_14(currentAvilableCommand, LibApplication.i_5(197), 91);
            LibApplication.ii_14(currentAvilableCommand, LibApplication.i_5(199), 91);
            LibApplication.ii_7(channel, currentAvilableCommand, 724);
        }
    }

    /**
     * Makes thirty-four calls to ii_9 with argument 2. Each passes this instance, the caller's
     * payloadEncoders map, a value ii_3 derives from this instance, and a two-element array of a
     * message class and a key from Application.pykpuvwguh. Each message class appears exactly
     * once, so no class is registered twice by this method. ChannelUnknownMessage, which does have
     * a messages-list decorator, has no entry here.
     */
    @Override
    public void setPayloadEncoders(Map<HashKey, PayloadEncoder> payloadEncoders) {
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 688), new Object[]{ChannelAudioMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 754), new Object[]{ChannelContactMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 359), new Object[]{ChannelImageMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 437), new Object[]{ChannelInfoGroupMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 401), new Object[]{ChannelLocationMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 492), new Object[]{ChannelStickerMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 396), new Object[]{ChannelTextMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 341), new Object[]{ThematicChannelCommandMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 1066), new Object[]{ThematicChannelDynamicMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 691), new Object[]{ChannelVideoMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 588), new Object[]{ChannelPreviewUrlMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 1083), new Object[]{ChannelFileMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 924), new Object[]{CommandSearchUsersMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 792), new Object[]{ChannelPushInfoMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 424), new Object[]{CommandCheckVersionMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 1022), new Object[]{CommandBuddiesListMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 962), new Object[]{CommandRequestActionsMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 840), new Object[]{ChannelNewEventMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 604), new Object[]{ChannelEditEventMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 938), new Object[]{ChannelEditEventOccupantListMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 320), new Object[]{ChannelEditEventParticipationMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 321), new Object[]{CommandStartupMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 385), new Object[]{ChannelHtmlMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 405), new Object[]{ChannelGenericMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 942), new Object[]{VcardUpdatedMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 259), new Object[]{ChannelDynamicMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 894), new Object[]{CommandGetBroadcastChannelListMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 672), new Object[]{CommandSubscribeToBroadcastChannelMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 1057), new Object[]{CommandUnsubscribeToBroadcastChannelMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 966), new Object[]{ChannelDateMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 448), new Object[]{ChannelNoticeMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 1061), new Object[]{ZalteVelUseCaseMessage.class, Application.pykpuvwguh("")}, 2);
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 788), new Object[]{ZalteVelRefreshMessage.class, Application.pykpuvwguh("")}, 2);
        // Last of the thirty-four registrations; AdamServiceMessage appears nowhere else in this
        // class.
        LibApplication.ii_9(this, payloadEncoders, LibApplication.ii_3(this, 646), new Object[]{AdamServiceMessage.class, Application.pykpuvwguh("")}, 2);
    }

    /**
     * Empty, so this module registers no data payload classes and leaves the caller's map as it
     * was passed in.
     */
    @Override
    public void setDataPayloadClasses(Map<Class, Class<? extends DataPayload>> dataPayloadClasses) {
    }

    /**
     * Adds exactly one entry. It builds a new object with i_5, applies ii_5 to it, and then passes
     * it to ii together with configs and a key from Application.pykpuvwguh.
     */
    @Override
    public void setStandardChannelsConfigs(Map<String, Object> configs) {
        String key = Application.pykpuvwguh("");
        Object config = LibApplication.i_5(215);
        LibApplication.ii_5(config, 647);
        LibApplication.ii(configs, key, config, 10);
    }

    /**
     * This method and the twenty-two below have identical bodies, so any of them gives the same
     * result for the same instance. Each passes the instance to ii_3 with argument 831 and casts
     * the result to Context. The cast throws ClassCastException if that result is a non-null value
     * of another type.
     */
    public static Context access$000(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$100(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1000(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1100(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1200(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1300(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1400(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1500(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1600(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1700(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1800(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$1900(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    /**
     * Same body as access$000. The methods are ordered by their names as text, so access$200 comes
     * after access$1900 rather than in numeric order.
     */
    public static Context access$200(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$2000(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$2100(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$2200(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$300(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$400(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$500(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$600(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$700(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$800(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    public static Context access$900(GenericModuleConfigurationImpl impl) {
        return (Context) LibApplication.ii_3(impl, 831);
    }

    /**
     * Returns the base AccountData class itself, so this module asks for no subclass of account
     * data.
     */
    @Override
    public Class<? extends AccountData> getAccountDataClass() {
        return AccountData.class;
    }

}
