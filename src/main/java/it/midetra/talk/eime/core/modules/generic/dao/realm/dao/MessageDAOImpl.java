/*
 * Stores, updates, deletes and reads chat messages kept as MessageTable rows in a Realm database.
 * Each public method wraps its work in an anonymous read, write or delete operation that
 * realmManager runs synchronously. Inside, the operation queries through context.getRealm() and
 * either adds rows to the context's object list for the write or delete step, or passes a value
 * back with setReturnedValue. The caller then reads that value with completed(), toBoolean(),
 * toLong() or getResult(). Reads turn rows into ChannelMessage objects with a translator looked up
 * by "REALM" and the row type, and "chat_generic" rows first get a payload encoder aimed at the
 * class mapped from the row's action. List filters become grouped conditions: included values are
 * joined by OR, excluded values by AND, and a null list adds no condition.
 */
package it.midetra.talk.eime.core.modules.generic.dao.realm.dao;

import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKeyHelper;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.logging.EIMeLogger;
import it.midetra.talk.eime.core.modules.generic.dao.realm.RealmContext;
import it.midetra.talk.eime.core.modules.generic.dao.realm.RealmDeleteOperation;
import it.midetra.talk.eime.core.modules.generic.dao.realm.RealmReadOperation;
import it.midetra.talk.eime.core.modules.generic.dao.realm.RealmWriteOperation;
import it.midetra.talk.eime.core.modules.generic.dao.realm.tables.MessageTable;
import it.midetra.talk.eime.core.modules.generic.messages.encoders.GenericMessagePayloadEncoder;
import it.midetra.talk.eime.core.modules.generic.messages.translators.realm.RealmMessageTranslator;
import it.midetra.talk.eime.core.services.common.modeltranslation.ModelMappingBase;
import it.midetra.talk.eime.core.services.common.modeltranslation.ModelTranslator;
import it.midetra.talk.eime.core.services.common.modeltranslation.ModelTranslatorsBase;
import it.midetra.talk.eime.core.services.device.dao.AbstractDAO;
import it.midetra.talk.eime.core.services.device.dao.MessageDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Realm-backed MessageDAO. It uses realmManager and TAG inherited from AbstractDAO, and it keeps
 * no state of its own between calls.
 */
public class MessageDAOImpl extends AbstractDAO implements MessageDAO {

    @Override
    public Boolean changeMessagePayload(final String serverId, final String payload) {
        EIMeLogger.d(TAG, "Database: changeMessagePayload");
        // Looks up one row by serverId inside a write operation. Only the payload column is
        // replaced, and only when the new payload is non-null.
        return realmManager.executeSync(new RealmWriteOperation() {
            @Override
            public boolean execute(RealmContext context) {
                MessageTable msgTable = context.getRealm().where(MessageTable.class).equalTo("serverId", serverId).findFirst();
                // Returning false from the operation is how the call reports that no stored
                // message has this serverId.
                if(msgTable == null)
                    return false;
                if(payload != null) {
                    msgTable.setPayload(payload);
                }
                // The row goes into the context list even when payload is null and nothing
                // changed, so the call still succeeds and returns true.
                context.getRealmObjectList().add(msgTable);
                return true;
            }
        }).completed();
    }

    @Override
    public Boolean changeMessageProperties(final String serverId, final MessageProperties properties) {
        EIMeLogger.d(TAG, "Database: changeMessageProperties");
        // Partial update of one row. Each property field that is null leaves its column as it is,
        // and each non-null field is stored as its enum toString() text.
        return realmManager.executeSync(new RealmWriteOperation() {
            @Override
            public boolean execute(RealmContext context) {
                MessageTable msgTable = context.getRealm().where(MessageTable.class).equalTo("serverId", serverId).findFirst();
                // No row with this serverId makes the operation return false.
                if(msgTable == null)
                    return false;
                // properties is dereferenced with no null check, so callers must pass a non-null
                // MessageProperties even when all its fields are null.
                if(properties.getDirection() != null) {
                    msgTable.setDirection(properties.getDirection().toString());
                }
                if(properties.getState() != null) {
                    msgTable.setState(properties.getState().toString());
                }
                if(properties.getReceiptStatus() != null) {
                    msgTable.setReceiptStatus(properties.getReceiptStatus().toString());
                }
                if(properties.getReadStatus() != null) {
                    msgTable.setReadStatus(properties.getReadStatus().toString());
                }
                // The modified row is registered with the context so the write operation can
                // persist the changed columns.
                context.getRealmObjectList().add(msgTable);
                return true;
            }
        }).completed();
    }

    @Override
    public Boolean changeMessagesProperties(final String address, final MessageProperties properties) {
        EIMeLogger.d(TAG, "Database: changeMessageProperties");
        // Applies the same partial property update to every row whose linked channel has the given
        // address, for example marking a whole conversation delivered.
        return realmManager.executeSync(new RealmWriteOperation() {
            @Override
            public boolean execute(RealmContext context) {
                List<MessageTable> messages = context.getRealm().where(MessageTable.class).equalTo("channel.address", address).findAll();
                // A channel with no stored rows reports false, so an empty conversation cannot be
                // told apart from a failed lookup by the return value alone.
                if(messages.size() == 0)
                    return false;
                for (MessageTable msgTable : messages) {
                    if(properties.getDirection() != null) {
                        msgTable.setDirection(properties.getDirection().toString());
                    }
                    if(properties.getState() != null) {
                        msgTable.setState(properties.getState().toString());
                    }
                    if(properties.getReceiptStatus() != null) {
                        msgTable.setReceiptStatus(properties.getReceiptStatus().toString());
                    }
                    if(properties.getReadStatus() != null) {
                        msgTable.setReadStatus(properties.getReadStatus().toString());
                    }
                    // Every row in the channel is added to the context list, including rows whose
                    // columns were left unchanged because all the property fields were null.
                    context.getRealmObjectList().add(msgTable);
                }
                return true;
            }
        }).completed();
    }

    @Override
    public Boolean existsByArchivedId(final String archivedId) {
        EIMeLogger.d(TAG, "Database: existsByArchivedId");
        // Read-only existence check. The boolean result travels through setReturnedValue and comes
        // back through toBoolean().
        return realmManager.executeSync(new RealmReadOperation() {
            @Override
            public boolean execute(RealmContext context) {
                MessageTable table = context.getRealm().where(MessageTable.class).equalTo("archivedId", archivedId).findFirst();
                // findFirst returns null when no row has this archivedId, so the stored value is
                // false in that case and true otherwise.
                context.setReturnedValue(table != null);
                return true;
            }
        }).toBoolean();
    }

    @Override
    public Boolean existsByServerId(final String serverId) {
        EIMeLogger.d(TAG, "Database: existsByServerId");
        // Same pattern as existsByArchivedId, but it matches the serverId column instead.
        return realmManager.executeSync(new RealmReadOperation() {
            @Override
            public boolean execute(RealmContext context) {
                MessageTable table = context.getRealm().where(MessageTable.class).equalTo("serverId", serverId).findFirst();
                context.setReturnedValue(table != null);
                return true;
            }
        }).toBoolean();
    }

    @Override
    public ChannelMessage load(final String serverId) {
        EIMeLogger.d(TAG, "Database: load, serverId: "+serverId);
        // Loads a single message by serverId and translates it into a ChannelMessage. The result
        // is null when no row matches.
        return realmManager.executeSync(new RealmReadOperation() {
            @Override
            public boolean execute(RealmContext context) {
                // A null serverId fails ErrorManager.check, so the operation ends with false
                // before any query runs.
                if (!ErrorManager.check(serverId != null))
                    return false;
                RealmQuery<MessageTable> query = context.getRealm().where(MessageTable.class);
                query.equalTo("serverId", serverId);
                MessageTable msgTable = query.findFirst();
                ChannelMessage msg = null;
                if (msgTable != null) {
                    // Translators are registered under a key built from "REALM" and the stored
                    // type string, so each message type needs its own registered translator.
                    ModelTranslator translator = ModelTranslatorsBase.getInstance().get(HashKeyHelper.key("REALM", msgTable.getType()));
                    if (translator == null)
                        throw new RuntimeException();
                    // Generic chat rows hold a payload whose target class depends on the row's
                    // action. The encoder must be set on the translator before translate is
                    // called, otherwise the payload would be decoded without knowing that class.
                    if (msgTable.getType().equals("chat_generic")) {
                        if (!(translator instanceof RealmMessageTranslator))
                            throw new RuntimeException("Invalid translator type.");
                        RealmMessageTranslator genericTranslator = (RealmMessageTranslator) translator;
                        GenericMessagePayloadEncoder payloadEncoder = new GenericMessagePayloadEncoder();
                        // ModelMappingBase maps the stored action string to a class. An action
                        // with no mapping aborts the whole read with a RuntimeException.
                        Class<?> actionClazz = ModelMappingBase.getInstance().get(msgTable.getAction());
                        if (actionClazz == null)
                            throw new RuntimeException("Unknown action class : " + actionClazz);
                        payloadEncoder.setTargetClass(actionClazz);
                        genericTranslator.setPayloadEncoder(payloadEncoder);
                    }
                    msg = (ChannelMessage) translator.translate(msgTable);
                }
                // msg stays null when no row matched, so getResult() hands null back to the caller
                // instead of throwing.
                context.setReturnedValue(msg);
                return true;
            }
        }).getResult();
    }

    @Override
    public HashMap<String, ChannelMessage> loadLastMessages(final List<String> channelsTypes, final List<String> messagesTypes, final List<String> ignoredMessagesTypes) {
        EIMeLogger.d(TAG, "Database: loadLastMessages");
        // Builds a map from channel address to that channel's newest message, ignoring rows in the
        // REMOVING state.
        return realmManager.executeSync(new RealmReadOperation() {
            @Override
            public boolean execute(RealmContext context) {
                RealmQuery<MessageTable> query = context.getRealm().where(MessageTable.class).notEqualTo("state", MessageProperties.State.REMOVING.toString());
                // Included channel types are chained with OR inside one group, so ["a","b"]
                // becomes (channel.type == a OR channel.type == b), and that group is ANDed with
                // the REMOVING filter.
                if(channelsTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < channelsTypes.size(); i++) {
                        query.equalTo("channel.type", channelsTypes.get(i));
                        if (i < channelsTypes.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                // Included message types follow the same OR pattern on the type column. A null
                // list means no type restriction.
                if(messagesTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < messagesTypes.size(); i++) {
                        query.equalTo("type", messagesTypes.get(i));
                        if (i < messagesTypes.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                // Excluded types are ANDed inside their group, so ["x","y"] keeps only rows whose
                // type is neither x nor y.
                if(ignoredMessagesTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < ignoredMessagesTypes.size(); i++) {
                        query.notEqualTo("type", ignoredMessagesTypes.get(i));
                        if(i < ignoredMessagesTypes.size()-1)
                            query.and();
                    }
                    query.endGroup();
                }
                // Sorting by sendDate descending puts each channel's newest row first. That is
                // what lets the loop below keep just the first row it sees per address.
                RealmResults<MessageTable> messageTables = query.sort("sendDate", Sort.DESCENDING).findAll();
                HashMap<String, ChannelMessage> hashMap = new HashMap<>();
                for (MessageTable msgTable : messageTables) {
                    // Once an address is in the map, any later, older rows of the same channel are
                    // skipped without being translated.
                    if(hashMap.containsKey(msgTable.getChannel().getAddress()))
                        continue;
                    ModelTranslator translator = ModelTranslatorsBase.getInstance().get(HashKeyHelper.key("REALM", msgTable.getType()));
                    if (translator == null)
                        throw new RuntimeException();
                    // Generic chat rows get an encoder for their action class before translation,
                    // the same way load(serverId) does it.
                    if(msgTable.getType().equals("chat_generic")) {
                        if (!(translator instanceof RealmMessageTranslator))
                            throw new RuntimeException("Invalid translator type.");
                        RealmMessageTranslator genericTranslator = (RealmMessageTranslator) translator;
                        GenericMessagePayloadEncoder payloadEncoder = new GenericMessagePayloadEncoder();
                        Class<?> actionClazz = ModelMappingBase.getInstance().get(msgTable.getAction());
                        if (actionClazz == null)
                            throw new RuntimeException("Unknown action class : " + actionClazz);
                        payloadEncoder.setTargetClass(actionClazz);
                        genericTranslator.setPayloadEncoder(payloadEncoder);
                    }
                    ChannelMessage message = (ChannelMessage) translator.translate(msgTable);
                    // The map key is read from the translated message's channel info, while the
                    // skip check above reads the row's channel address.
                    hashMap.put(message.getChannel().getChannelInfo().getAddress(), message);
                }
                context.setReturnedValue(hashMap);
                return true;
            }
        }).getResult();
    }

    @Override
    public HashMap<String, Integer> loadUnReadMessagesCountByType(final List<String> channelsTypes, final List<String> messagesTypes, final List<String> ignoredMessagesTypes) {
        EIMeLogger.d(TAG, "Database: loadUnReadMessagesCountByType");
        // Counts unread incoming messages per channel address, excluding rows in the REMOVING
        // state.
        return realmManager.executeSync(new RealmReadOperation() {
            @Override
            public boolean execute(RealmContext context) {
                // The three conditions inside the first group are chained without or(), so Realm
                // combines them with AND: INCOMING, NOT_READ and not REMOVING.
                RealmQuery<MessageTable> query = context.getRealm().where(MessageTable.class)
                        .beginGroup()
                            .equalTo("direction", MessageProperties.Direction.INCOMING.toString())
                            .equalTo("readStatus", MessageProperties.ReadStatus.NOT_READ.toString())
                            .notEqualTo("state", MessageProperties.State.REMOVING.toString())
                        .endGroup();
                // The optional channel type, message type and excluded type groups work as in
                // loadLastMessages and narrow the same query further.
                if(channelsTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < channelsTypes.size(); i++) {
                        query.equalTo("channel.type", channelsTypes.get(i));
                        if (i < channelsTypes.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                if(messagesTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < messagesTypes.size(); i++) {
                        query.equalTo("type", messagesTypes.get(i));
                        if (i < messagesTypes.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                if(ignoredMessagesTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < ignoredMessagesTypes.size(); i++) {
                        query.notEqualTo("type", ignoredMessagesTypes.get(i));
                        if(i < ignoredMessagesTypes.size()-1)
                            query.and();
                    }
                    query.endGroup();
                }
                RealmResults<MessageTable> messageTables = query.findAll();
                HashMap<String, Integer> hashMap = new HashMap<>();
                // Each matching row adds one to its address's counter. For example, three unread
                // rows in channel X and one in Y give {X=3, Y=1}.
                for (MessageTable msgTable : messageTables) {
                    String address = msgTable.getChannel().getAddress();
                    // Addresses with no unread rows never get a key, so callers should treat a
                    // missing address as zero.
                    if(hashMap.containsKey(address)) {
                        hashMap.put(address, hashMap.get(address) + 1);
                    } else {
                        hashMap.put(msgTable.getChannel().getAddress(), 1);
                    }
                }
                context.setReturnedValue(hashMap);
                return true;
            }
        }).getResult();
    }

    @Override
    public Boolean remove(final List<ChannelMessage> channelMessages) {
        // A null list fails the check before any Realm operation is started, and the call returns
        // false.
        if (!ErrorManager.check(channelMessages != null)) {
            return false;
        }
        EIMeLogger.d(TAG, "Database: remove message");
        // Deletes the stored rows whose identifier matches one of the given messages. Matching
        // rows go into the context list so the delete operation can remove them.
        return realmManager.executeSync(new RealmDeleteOperation() {
            @Override
            public boolean execute(RealmContext context) {
                RealmQuery<MessageTable> query = context.getRealm().where(MessageTable.class);
                query.beginGroup();
                // OR is only placed between conditions actually added, so skipped volatile messages leave no dangling OR
                boolean conditionAdded = false;
                for (int i = 0; i < channelMessages.size(); i++) {
                    // Volatile messages are never saved by save(), so they are left out of the
                    // identifier match.
                    if(channelMessages.get(i).isVolatile())
                        continue;
                    if (conditionAdded) {
                        query.or();
                    }
                    // Example: messages A (volatile), B and C produce (identifier == B OR
                    // identifier == C).
                    query.equalTo("identifier", channelMessages.get(i).getIdentifier());
                    conditionAdded = true;
                }
                // If every message was volatile, or the list was empty, no condition was added.
                // The method returns success without running the query, so it cannot match every
                // row.
                if (!conditionAdded) {
                    return true;
                }
                query.endGroup();
                // Identifiers with no stored row just match nothing, and the call still reports
                // true.
                RealmResults<MessageTable> results = query.findAll();
                for (MessageTable messageTable : results) {
                    context.getRealmObjectList().add(messageTable);
                }
                return true;
            }
        }).completed();
    }

    /**
     * Deletes every row that matches all the non-null properties together (AND). Null properties
     * fail the check, and the operation returns false. Properties whose fields are all null match
     * nothing, so nothing is deleted, as remove does for a list with nothing to delete.
     */
    @Override
    public Boolean removeByProperties(final MessageProperties properties) {
        EIMeLogger.d(TAG, "Database: removeAllMessagesByAddress");
        return realmManager.executeSync(new RealmDeleteOperation() {
            @Override
            public boolean execute(RealmContext context) {
                // The null check runs inside the operation, so a null argument gives a false
                // result from the operation rather than from the method itself.
                if (!ErrorManager.check(properties != null)) {
                    return false;
                }
                if (properties.getDirection() == null && properties.getState() == null
                        && properties.getReceiptStatus() == null && properties.getReadStatus() == null) {
                    return true;
                }
                // Each non-null property adds an equalTo with no or() between them, so the
                // conditions are ANDed. For example, direction INCOMING and state REMOVING delete
                // only incoming rows that are being removed.
                RealmQuery<MessageTable> query = context.getRealm().where(MessageTable.class);
                query.beginGroup();
                if (properties.getDirection() != null) {
                    query.equalTo("direction", properties.getDirection().toString());
                }
                if (properties.getState() != null) {
                    query.equalTo("state", properties.getState().toString());
                }
                if (properties.getReceiptStatus() != null) {
                    query.equalTo("receiptStatus", properties.getReceiptStatus().toString());
                }
                if (properties.getReadStatus() != null) {
                    query.equalTo("readStatus", properties.getReadStatus().toString());
                }
                query.endGroup();
                RealmResults<MessageTable> results = query.findAll();
                for (MessageTable messageTable : results) {
                    context.getRealmObjectList().add(messageTable);
                }
                return true;
            }
        }).completed();
    }

    @Override
    public boolean resetUnReadMessages(final String address) {
        EIMeLogger.d(TAG, "Database: resetUnReadMessages");
        // Marks every incoming, not-read row of one channel as READ and registers each changed row
        // for the write.
        return realmManager.executeSync(new RealmWriteOperation() {
            @Override
            public boolean execute(RealmContext context) {
                // The address condition and the grouped direction and read-status conditions are
                // all ANDed, so outgoing rows and rows already read are not touched.
                RealmResults<MessageTable> notReadMessages = context.getRealm().where(MessageTable.class)
                        .equalTo("channel.address", address)
                        .beginGroup()
                            .equalTo("direction", MessageProperties.Direction.INCOMING.toString())
                            .equalTo("readStatus", MessageProperties.ReadStatus.NOT_READ.toString())
                        .endGroup()
                        .findAll();
                for (MessageTable messageTable : notReadMessages) {
                    messageTable.setReadStatus(MessageProperties.ReadStatus.READ.toString());
                    context.getRealmObjectList().add(messageTable);
                }
                // A channel with nothing unread still returns true, because no row is required to
                // match.
                return true;
            }
        }).completed();
    }

    @Override
    public Boolean save(final ChannelMessage channelMessage) {
        // A null message fails the check before any operation runs and yields FALSE.
        if (!ErrorManager.check(channelMessage != null)) {
            return Boolean.FALSE;
        }
        EIMeLogger.d(TAG, "Database: save message");
        return realmManager.executeSync(new RealmWriteOperation() {
            @Override
            public boolean execute(RealmContext context) {
                // Volatile messages are reported as saved but never reach the database. That is
                // also why remove() skips them.
                if(channelMessage.isVolatile())
                    return true;
                // Unlike the read paths, the translator is looked up by the message's Java class,
                // not by a stored type string, so each ChannelMessage subclass needs a "REALM"
                // translator registered under that class.
                ModelTranslator handler = ModelTranslatorsBase.getInstance().get(HashKeyHelper.key("REALM", channelMessage.getClass()));
                if (handler == null)
                    throw new RuntimeException();
                // Generic messages must carry an action, because the payload encoder's target
                // class comes from ModelMappingBase's mapping of that action.
                if(channelMessage.getType().getTypeName().equals("chat_generic")) {
                    if(channelMessage.getAction() == null)
                        throw new RuntimeException("Action cannot be null for generic messages.");
                    if (!(handler instanceof RealmMessageTranslator))
                        throw new RuntimeException("Invalid translator type.");
                    RealmMessageTranslator genericTranslator = (RealmMessageTranslator) handler;
                    GenericMessagePayloadEncoder payloadEncoder = new GenericMessagePayloadEncoder();
                    Class<?> actionClazz = ModelMappingBase.getInstance().get(channelMessage.getAction());
                    if (actionClazz == null)
                        throw new RuntimeException("Unknown action class : " + actionClazz);
                    payloadEncoder.setTargetClass(actionClazz);
                    genericTranslator.setPayloadEncoder(payloadEncoder);
                }
                // The translator turns the domain message into a RealmObject row. Adding it to the
                // context list lets the write operation store it.
                RealmObject realmObject = (RealmObject) handler.translate(channelMessage);
                context.getRealmObjectList().add(realmObject);
                return true;
            }
        }).completed();
    }

    @Override
    public long size(final String address, final List<String> messagesTypes, final List<String> ignoredMessagesTypes) {
        EIMeLogger.d(TAG, "Database: size");
        // Counts stored rows of one channel that are not in the REMOVING state, optionally limited
        // by included and excluded message types. Nothing is translated, so it stays cheap for
        // large channels.
        return realmManager.executeSync(new RealmReadOperation() {
            @Override
            public boolean execute(RealmContext context) {
                // The address is always applied here. Unlike the paged load, a null address is not
                // treated as "all channels".
                RealmQuery<MessageTable> query = context.getRealm().where(MessageTable.class).equalTo("channel.address", address).notEqualTo("state", MessageProperties.State.REMOVING.toString());
                if(messagesTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < messagesTypes.size(); i++) {
                        query.equalTo("type", messagesTypes.get(i));
                        if (i < messagesTypes.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                if(ignoredMessagesTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < ignoredMessagesTypes.size(); i++) {
                        query.notEqualTo("type", ignoredMessagesTypes.get(i));
                        if(i < ignoredMessagesTypes.size()-1)
                            query.and();
                    }
                    query.endGroup();
                }
                // query.count() returns a long, which comes back to the caller through toLong().
                context.setReturnedValue(query.count());
                return true;
            }
        }).toLong();
    }

    /**
     * Convenience overload with no message type filters. It passes null for both the included and
     * excluded type lists.
     */
    public List<ChannelMessage> load(String address, long position, long count, boolean sortByDate, List<MessageProperties.Direction> directions,
                                     List<MessageProperties.State> states, List<MessageProperties.ReceiptStatus> receiptStatuses,
                                     List<MessageProperties.ReadStatus> readStatuses) {
        return load(address, position, count, sortByDate, null, null, directions, states, receiptStatuses, readStatuses);
    }

    @Override
    public List<ChannelMessage> load(final String address, final long position, final long count, final boolean sortByDate,
                                     final List<String> messagesTypes, final List<String> ignoredMessagesTypes,
                                     final List<MessageProperties.Direction> directions, final List<MessageProperties.State> states,
                                     final List<MessageProperties.ReceiptStatus> receiptStatuses, final List<MessageProperties.ReadStatus> readStatuses) {
        EIMeLogger.d(TAG, "Database: load, index: " + position + " - count: " + count);
        // General paged load. It filters by channel, types and each property list, sorts by
        // sendDate, then translates either a window of rows or all of them.
        return realmManager.executeSync(new RealmReadOperation() {
            @Override
            public boolean execute(RealmContext context) {
                RealmQuery<MessageTable> query = context.getRealm().where(MessageTable.class);
                // A null address leaves out the channel condition, so the query spans every
                // channel.
                if(address != null) {
                    query.equalTo("channel.address", address);
                }
                if(messagesTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < messagesTypes.size(); i++) {
                        query.equalTo("type", messagesTypes.get(i));
                        if (i < messagesTypes.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                if(ignoredMessagesTypes != null) {
                    query.beginGroup();
                    for (int i = 0; i < ignoredMessagesTypes.size(); i++) {
                        query.notEqualTo("type", ignoredMessagesTypes.get(i));
                        if(i < ignoredMessagesTypes.size()-1)
                            query.and();
                    }
                    query.endGroup();
                }
                // Each property list becomes its own OR group on one column, and the groups are
                // ANDed with each other. For example, directions [INCOMING] and states [SENT,
                // DELIVERED] give INCOMING AND (SENT OR DELIVERED).
                if(directions != null) {
                    query.beginGroup();
                    for (int i = 0; i < directions.size(); i++) {
                        query.equalTo("direction", directions.get(i).toString());
                        if (i < directions.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                if(states != null) {
                    query.beginGroup();
                    for (int i = 0; i < states.size(); i++) {
                        query.equalTo("state", states.get(i).toString());
                        if (i < states.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                if(readStatuses != null) {
                    query.beginGroup();
                    for (int i = 0; i < readStatuses.size(); i++) {
                        query.equalTo("readStatus", readStatuses.get(i).toString());
                        if (i < readStatuses.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                if(receiptStatuses != null) {
                    query.beginGroup();
                    for (int i = 0; i < receiptStatuses.size(); i++) {
                        query.equalTo("receiptStatus", receiptStatuses.get(i).toString());
                        if (i < receiptStatuses.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                }
                // sortByDate true returns the newest messages first, and false returns the oldest
                // first. Positions below count from the start of this sorted order.
                RealmResults<MessageTable> messageTables = query.sort("sendDate", sortByDate ? Sort.DESCENDING : Sort.ASCENDING).findAll();
                /* Extract the returned message translated */
                LinkedHashMap<String, ChannelMessage> hashMap = new LinkedHashMap<>();
                // Paging applies only when count is positive and position is not negative. Any
                // other pair, such as count 0, loads every matching row.
                if(count > 0 && position >= 0) {
                    // The end index is clamped to the result size. With 10 rows, position 4 and
                    // count 3, 3 > 6 is false, so the end is 7 and rows 4 to 6 are read. With
                    // position 8 and count 5, 5 > 2 is true, so the end is 10 and only rows 8 and
                    // 9 are read. A position past the end leaves the loop empty.
                    long listSize = (count > messageTables.size() - position) ? messageTables.size() : position + count;
                    for (long i = position; i < listSize; i++) {
                        // The long index is cast to int because RealmResults.get takes an int
                        // position.
                        ModelTranslator translator = ModelTranslatorsBase.getInstance().get(HashKeyHelper.key("REALM", messageTables.get((int) i).getType()));
                        if (translator == null)
                            throw new RuntimeException();
                        MessageTable msgTable = messageTables.get((int) i);
                        // Generic chat rows get their action-specific encoder before translation,
                        // the same way the single-message load does it.
                        if(msgTable.getType().equals("chat_generic")) {
                            if (!(translator instanceof RealmMessageTranslator))
                                throw new RuntimeException("Invalid translator type.");
                            RealmMessageTranslator genericTranslator = (RealmMessageTranslator) translator;
                            GenericMessagePayloadEncoder payloadEncoder = new GenericMessagePayloadEncoder();
                            Class<?> actionClazz = ModelMappingBase.getInstance().get(msgTable.getAction());
                            if (actionClazz == null)
                                throw new RuntimeException("Unknown action class : " + actionClazz);
                            payloadEncoder.setTargetClass(actionClazz);
                            genericTranslator.setPayloadEncoder(payloadEncoder);
                        }
                        ChannelMessage message = (ChannelMessage) translator.translate(msgTable);
                        hashMap.put(message.getIdentifier(), message);
                    }
                } else {
                    // Unpaged branch that translates every matching row in sorted order, using the
                    // same translator and encoder steps as the paged branch.
                    for (MessageTable msgTable : messageTables) {
                        ModelTranslator translator = ModelTranslatorsBase.getInstance().get(HashKeyHelper.key("REALM", msgTable.getType()));
                        if (translator == null)
                            throw new RuntimeException();
                        if(msgTable.getType().equals("chat_generic")) {
                            if (!(translator instanceof RealmMessageTranslator))
                                throw new RuntimeException("Invalid translator type.");
                            RealmMessageTranslator genericTranslator = (RealmMessageTranslator) translator;
                            GenericMessagePayloadEncoder payloadEncoder = new GenericMessagePayloadEncoder();
                            Class<?> actionClazz = ModelMappingBase.getInstance().get(msgTable.getAction());
                            if (actionClazz == null)
                                throw new RuntimeException("Unknown action class : " + actionClazz);
                            payloadEncoder.setTargetClass(actionClazz);
                            genericTranslator.setPayloadEncoder(payloadEncoder);
                        }
                        ChannelMessage message = (ChannelMessage) translator.translate(msgTable);
                        hashMap.put(message.getIdentifier(), message);
                    }
                }
                /* Return the extracted list */
                ArrayList<ChannelMessage> returnedList = new ArrayList<>();
                // The values are copied into an ArrayList before the map is cleared, so clearing
                // the map does not empty the returned list.
                returnedList.addAll(hashMap.values());
                hashMap.clear();
                context.setReturnedValue(returnedList);
                return true;
            }
        }).getResult();
    }

    @Override
    public List<ChannelMessage> load(final boolean sortByDate, final List<MessageProperties.Direction> directions, final List<MessageProperties.State> states,
                                     final List<MessageProperties.ReceiptStatus> receiptStatuses, final List<MessageProperties.ReadStatus> readStatuses) {
        // Passing count 0 sends the call down the unpaged branch, and the null address and type
        // lists remove those filters. The result is every matching message across all channels.
        return load(null, 0, 0, sortByDate, null, null, directions, states, receiptStatuses, readStatuses);
    }
}
