/*
 * Defines the ObjectBox schema for the app's local database and returns a store builder that knows
 * every entity class. getModel() uses ObjectBox's ModelBuilder to describe thirty entities, each
 * with its numeric id, uid, property types and flags, and serialises the whole schema into a byte
 * array. builder() passes that array to a new BoxStoreBuilder and then registers the generated
 * EntityInfo singleton for each entity, in the same order as the model blocks. Callers take the
 * returned builder, set any further options and build the store from it. ObjectBox matches
 * entities and properties to stored data by their id/uid pairs, so changing an existing pair
 * changes which stored column or table it refers to.
 */
package com.telmetia.boomoji;

import com.telmetia.boomoji.Friends.friendhome.FriendGreeting_;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel_;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.CharacterSubTypeLocalData_;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData_;
import com.telmetia.boomoji.character.database.StoreLocalData_;
import com.telmetia.boomoji.character.database.StoreSubTypeLocalData_;
import com.telmetia.boomoji.character.database.StoreTypeLocalData_;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothItemModel_;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel_;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothTypeModel_;
import com.telmetia.boomoji.discover.sticker.model.StickerModel_;
import com.telmetia.boomoji.discover.vrfilm.model.VrFilmModel_;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreatTypeLocalData_;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData_;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel_;
import com.telmetia.boomoji.greeting.creation.model.GreetingCategory_;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.greeting.menu.recent.RecentInfo_;
import com.telmetia.boomoji.home.homeunity.model.HomeDesignTypeModel_;
import com.telmetia.boomoji.home.homeunity.model.HomeResItemModel_;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData_;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResTypeLocalData_;
import com.telmetia.boomoji.home.model.ProductModel_;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.AppModel_;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.DeviceModel_;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.SessionModel_;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.StatisticsModel_;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.UserModel_;
import com.telmetia.boomoji.photo.FacePhotoModel_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Has only static members and no state. Both methods build their result again on every call, so
 * nothing is cached between calls.
 */
public class MyObjectBox {

  /**
   * Returns a new BoxStoreBuilder on each call. The thirty entity() calls match the thirty entity
   * blocks in getModel() one for one and in the same order. An entity class added to only one of
   * the two lists leaves the registered Java metadata and the serialised model out of step. The
   * builder is returned unbuilt, so the caller can still choose options such as directory or name
   * before calling build().
   */
  public static BoxStoreBuilder builder() {
    // The constructor takes the serialised model as its only argument, so the whole schema is
    // assembled first and the entity registrations below are added to a builder that already holds
    // it.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    // Registration runs in this order: character and store tables, then PhotoBooth, Sticker,
    // ThreaterInfo/ThreatType and VrFilm, then greetings, home resources, product, statistics,
    // face photo and profile. This is the same sequence as the blocks in getModel().
    builder.entity(CharacterLocalData_.__INSTANCE);
    builder.entity(CharacterSubTypeLocalData_.__INSTANCE);
    builder.entity(CharacterTypeLocalData_.__INSTANCE);
    builder.entity(StoreLocalData_.__INSTANCE);
    builder.entity(StoreSubTypeLocalData_.__INSTANCE);
    builder.entity(StoreTypeLocalData_.__INSTANCE);
    builder.entity(PhotoBoothItemModel_.__INSTANCE);
    builder.entity(PhotoBoothModel_.__INSTANCE);
    builder.entity(PhotoBoothTypeModel_.__INSTANCE);
    builder.entity(StickerModel_.__INSTANCE);
    builder.entity(ThreaterInfoLocalData_.__INSTANCE);
    builder.entity(ThreatTypeLocalData_.__INSTANCE);
    builder.entity(VrFilmModel_.__INSTANCE);
    builder.entity(FriendGreeting_.__INSTANCE);
    builder.entity(ActivityModel_.__INSTANCE);
    builder.entity(GreetingCategory_.__INSTANCE);
    builder.entity(GreetingInfo_.__INSTANCE);
    builder.entity(RecentInfo_.__INSTANCE);
    builder.entity(HomeResInfoLocalData_.__INSTANCE);
    builder.entity(HomeResTypeLocalData_.__INSTANCE);
    builder.entity(HomeDesignTypeModel_.__INSTANCE);
    builder.entity(HomeResItemModel_.__INSTANCE);
    builder.entity(ProductModel_.__INSTANCE);
    builder.entity(AppModel_.__INSTANCE);
    builder.entity(DeviceModel_.__INSTANCE);
    builder.entity(SessionModel_.__INSTANCE);
    builder.entity(StatisticsModel_.__INSTANCE);
    builder.entity(UserModel_.__INSTANCE);
    builder.entity(FacePhotoModel_.__INSTANCE);
    builder.entity(ProfileModel_.__INSTANCE);
    // Nothing is opened here. The store and its files are created only when the caller builds from
    // this object.
    return builder;
  }

  /**
   * Assembles the schema and returns it serialised by build(). Every entity block follows the same
   * steps: modelBuilder.entity(name) opens it, id() sets its numeric id and uid, lastPropertyId()
   * records its highest property id, flags() sets the entity flags, property() calls add fields,
   * and entityDone() closes it. Only one entity is open at a time, which is why a single
   * entityBuilder variable is reassigned for each block.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Records the highest entity id in the model together with its uid. Both values equal those
    // passed to FacePhotoModel's id() call further down. Entity ids are not contiguous: ids 1, 7,
    // 9, 19, 20, 21, 29, 31, 32 and 37 are unused. This value therefore tracks the largest id
    // (40), not the count of thirty entities.
    modelBuilder.lastEntityId(40, 5843756039015816513L);
    // The highest index id is 4, and this uid matches the indexId() of userModelToOneId on
    // StatisticsModel. Indexes 1 to 3 are on that entity's other three relation properties. No
    // other entity in the model declares an index.
    modelBuilder.lastIndexId(4, 7613986102269067273L);
    // Id 0 with uid 0 means the model declares no standalone relations. The only links between
    // entities are the four to-one relation properties on StatisticsModel.
    modelBuilder.lastRelationId(0, 0L);

    // 人物数据表
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CharacterLocalData");
    // Sets entity id 26 and lastPropertyId 28, whose uid equals that of unlockTime below. The
    // property() calls are not in id order: unlockTime (28) comes before selectedColor (26) and
    // status (27). Of ids 1 to 28, only 3 is unused. A property is identified by its id/uid pair,
    // not by its position in this list.
    entityBuilder.id(26, 5385803818370575611L).lastPropertyId(28, 7200214073854125977L);
    // Entity flag 1 is ObjectBox's USE_NO_ARG_CONSTRUCTOR bit. Every entity in this model passes
    // exactly this value.
    entityBuilder.flags(1);

    // Each property() call takes a name and an ObjectBox PropertyType code, and id() then attaches
    // the property's id and uid. Type 6 is Long, and flags 5 is ID (1) plus NOT_NULL (4). Every
    // entity in the model declares its id-1 property this way, which makes that property the long
    // primary key of its box.
    entityBuilder.property("id", 6).id(1, 5530670831960394406L).flags(5);
    // Type 9 is String. Throughout the model, String properties get no flags and so may hold null.
    // Every other non-id property of type Int (5), Long (6), Float (7), Double (8) or Bool (1) is
    // given flags 4, NOT_NULL.
    entityBuilder.property("subtypeId", 9).id(14, 6372779977989896452L);
    entityBuilder.property("isDefault", 5).id(15, 4803608252954111775L).flags(4);
    entityBuilder.property("size", 5).id(16, 1078234844973546064L).flags(4);
    entityBuilder.property("visible", 5).id(17, 6991195235420341515L).flags(4);
    entityBuilder.property("gender", 9).id(4, 9082232068383670484L);
    entityBuilder.property("resName", 9).id(5, 5383520715135424255L);
    entityBuilder.property("iconUrl", 9).id(2, 2400298260221146192L);
    entityBuilder.property("lastAppVersion", 9).id(18, 1309231994629562416L);
    entityBuilder.property("extraInfo", 9).id(19, 5585784192217446335L);
    entityBuilder.property("uid", 9).id(6, 922401310687885478L);
    entityBuilder.property("order", 5).id(20, 7971929246828528764L).flags(4);
    entityBuilder.property("resVersion", 9).id(7, 3755900878008806720L);
    entityBuilder.property("showName", 9).id(8, 6397812571400124374L);
    entityBuilder.property("lockType", 5).id(9, 2441306358395449423L).flags(4);
    entityBuilder.property("lockStatus", 5).id(10, 211285386135668439L).flags(4);
    entityBuilder.property("u3dType", 5).id(11, 1918573393449668499L).flags(4);
    entityBuilder.property("price", 6).id(12, 3436193819198618112L).flags(4);
    // discount is type 7, Float, while price just above it is type 6, Long. Each code must match
    // the type of the corresponding field in the entity class.
    entityBuilder.property("discount", 7).id(13, 1209312545798391652L).flags(4);
    entityBuilder.property("localZipPath", 9).id(21, 7837847931184779511L);
    entityBuilder.property("localBundlePath", 9).id(22, 5881424198058086874L);
    entityBuilder.property("categoryType", 9).id(23, 1357471850817973953L);
    entityBuilder.property("resId", 9).id(24, 5091336221659611469L);
    entityBuilder.property("colors", 9).id(25, 507076929091684500L);
    entityBuilder.property("unlockTime", 6).id(28, 7200214073854125977L).flags(4);
    entityBuilder.property("selectedColor", 9).id(26, 5107729032089224510L);
    entityBuilder.property("status", 5).id(27, 3272973981690940973L).flags(4);

    // Closes this entity. Every block ends with this call before the next modelBuilder.entity()
    // reuses entityBuilder.
    entityBuilder.entityDone();


    //类型 值ID
    entityBuilder = modelBuilder.entity("CharacterSubTypeLocalData");
    // Entity 30 uses property ids 1 to 10 with no gaps, so lastPropertyId equals the property
    // count. colors, with id 10, is the last.
    entityBuilder.id(30, 7593788026878797729L).lastPropertyId(10, 8671988843854056032L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 5080104583577029245L).flags(5);
    entityBuilder.property("u3dType", 5).id(2, 6907906252112528055L).flags(4);
    entityBuilder.property("uid", 9).id(3, 6008088262184722964L);
    entityBuilder.property("iconUrl", 9).id(4, 4551495603454209825L);
    entityBuilder.property("visible", 5).id(5, 852231463777904267L).flags(4);
    entityBuilder.property("gender", 9).id(6, 2810836587720206260L);
    entityBuilder.property("order", 5).id(7, 8737032893074872286L).flags(4);
    entityBuilder.property("name", 9).id(8, 90441618638684423L);
    entityBuilder.property("categoryType", 9).id(9, 5046084017293656418L);
    entityBuilder.property("colors", 9).id(10, 8671988843854056032L);

    entityBuilder.entityDone();


    //类型
    entityBuilder = modelBuilder.entity("CharacterTypeLocalData");
    // Entity 25 uses ids 1 to 14 with no gaps, declared in id order, so lastPropertyId points at
    // productType, an Int.
    entityBuilder.id(25, 8454828811837892695L).lastPropertyId(14, 8920639403296776694L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 418674521911263778L).flags(5);
    entityBuilder.property("u3dType", 5).id(2, 7301608053295160159L).flags(4);
    entityBuilder.property("uid", 9).id(3, 6915175051042390277L);
    entityBuilder.property("normalIcon", 9).id(4, 1184162831609106363L);
    entityBuilder.property("visible", 5).id(5, 3680876401833240049L).flags(4);
    entityBuilder.property("gender", 9).id(6, 5745147093274267526L);
    entityBuilder.property("extraInfo", 9).id(7, 5667575416875107290L);
    entityBuilder.property("pressedIcon", 9).id(8, 6296176909066808866L);
    entityBuilder.property("order", 5).id(9, 1050078977885700897L).flags(4);
    entityBuilder.property("name", 9).id(10, 5639295681621963097L);
    entityBuilder.property("localNormalIconPath", 9).id(11, 7105627644839788689L);
    entityBuilder.property("localPressedIconPath", 9).id(12, 7920707986903889347L);
    entityBuilder.property("categoryType", 9).id(13, 216632807175321537L);
    entityBuilder.property("productType", 5).id(14, 8920639403296776694L).flags(4);

    entityBuilder.entityDone();


    //store物品 值ID
    entityBuilder = modelBuilder.entity("StoreLocalData");
    // Entity 27 declares 25 properties, and lastPropertyId 26 matches colors. Id 20 is unused, and
    // status (25) and isFromChacater (24) appear out of id order between lower ids.
    entityBuilder.id(27, 4710264402484844084L).lastPropertyId(26, 3550910179937676697L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 5482607339749871484L).flags(5);
    entityBuilder.property("subtypeId", 9).id(2, 852094673790898125L);
    entityBuilder.property("isDefault", 5).id(3, 8996801760455157105L).flags(4);
    entityBuilder.property("size", 5).id(4, 758627472943420241L).flags(4);
    entityBuilder.property("visible", 5).id(5, 5927427917594332841L).flags(4);
    entityBuilder.property("gender", 9).id(6, 4567366295693195750L);
    entityBuilder.property("resName", 9).id(7, 4173303185529589554L);
    entityBuilder.property("iconUrl", 9).id(8, 182993620396945528L);
    entityBuilder.property("lastAppVersion", 9).id(9, 8224609271679277145L);
    entityBuilder.property("extraInfo", 9).id(10, 7347913021701352105L);
    entityBuilder.property("uid", 9).id(11, 1173278965323586831L);
    entityBuilder.property("order", 5).id(12, 1142060027463710418L).flags(4);
    entityBuilder.property("resVersion", 9).id(13, 9088674212022044503L);
    entityBuilder.property("showName", 9).id(14, 2979485762916839975L);
    entityBuilder.property("lockType", 5).id(15, 5552116100726061412L).flags(4);
    entityBuilder.property("lockStatus", 5).id(16, 6973401568644505229L).flags(4);
    entityBuilder.property("u3dType", 5).id(17, 7001085398220357191L).flags(4);
    entityBuilder.property("price", 6).id(18, 4614400435380305730L).flags(4);
    // status carries id 25 but sits between price (18) and discount (19). Its position in the list
    // has no effect on its stored identity.
    entityBuilder.property("status", 5).id(25, 898826372436844845L).flags(4);
    entityBuilder.property("discount", 7).id(19, 1141718842165696699L).flags(4);
    entityBuilder.property("localZipPath", 9).id(21, 9130331374926477988L);
    entityBuilder.property("localBundlePath", 9).id(22, 6299875790914834073L);
    entityBuilder.property("resId", 9).id(23, 5672769782578705933L);
    entityBuilder.property("colors", 9).id(26, 3550910179937676697L);
    entityBuilder.property("isFromChacater", 5).id(24, 8569618136546744741L).flags(4);

    entityBuilder.entityDone();


    //类型 StoreSubTypeLocalData
    entityBuilder = modelBuilder.entity("StoreSubTypeLocalData");
    // Entity 38 uses ids 1 to 11 in order. isFromChacater, an Int marked not-null, is the highest
    // property.
    entityBuilder.id(38, 5510697950000727650L).lastPropertyId(11, 7514087455610838169L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 4295832162444333682L).flags(5);
    entityBuilder.property("u3dType", 5).id(2, 15892898760867447L).flags(4);
    entityBuilder.property("uid", 9).id(3, 3282970010778092743L);
    entityBuilder.property("iconUrl", 9).id(4, 5417183895586232257L);
    entityBuilder.property("visible", 5).id(5, 573565250914926301L).flags(4);
    entityBuilder.property("gender", 9).id(6, 7492051894652910918L);
    entityBuilder.property("order", 5).id(7, 6729963069677358279L).flags(4);
    entityBuilder.property("name", 9).id(8, 8319345248228568596L);
    entityBuilder.property("categoryType", 9).id(9, 6649943195789062176L);
    entityBuilder.property("colors", 9).id(10, 7043488932050755360L);
    entityBuilder.property("isFromChacater", 5).id(11, 7514087455610838169L).flags(4);

    entityBuilder.entityDone();


    //Store型 值uid
    entityBuilder = modelBuilder.entity("StoreTypeLocalData");
    // This block has the same property names, types and positions 1 to 14 as
    // CharacterTypeLocalData, but with its own uids, plus isFromChacater as id 15. The two are
    // separate tables that share no data.
    entityBuilder.id(28, 1501287944850232810L).lastPropertyId(15, 7713007542307206773L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 3894011137946513022L).flags(5);
    entityBuilder.property("u3dType", 5).id(2, 4393713756994858928L).flags(4);
    entityBuilder.property("uid", 9).id(3, 3706583077590054990L);
    entityBuilder.property("normalIcon", 9).id(4, 8625672364484781692L);
    entityBuilder.property("visible", 5).id(5, 3284223253587094967L).flags(4);
    entityBuilder.property("gender", 9).id(6, 7445957433811328101L);
    entityBuilder.property("extraInfo", 9).id(7, 7559088383456372822L);
    entityBuilder.property("pressedIcon", 9).id(8, 7448129733620559347L);
    entityBuilder.property("order", 5).id(9, 34889600495418311L).flags(4);
    entityBuilder.property("name", 9).id(10, 1137029371290429633L);
    entityBuilder.property("localNormalIconPath", 9).id(11, 4531552542256323876L);
    entityBuilder.property("localPressedIconPath", 9).id(12, 2282354214640499390L);
    entityBuilder.property("categoryType", 9).id(13, 916979603086356491L);
    entityBuilder.property("productType", 5).id(14, 4272674173489475960L).flags(4);
    entityBuilder.property("isFromChacater", 5).id(15, 7713007542307206773L).flags(4);

    entityBuilder.entityDone();


    //照片贴模型 值photoboothId
    entityBuilder = modelBuilder.entity("PhotoBoothItemModel");
    // Entity 12 uses every id from 1 to 26. lastPropertyId 26 is sex, which is declared seventh
    // rather than last.
    entityBuilder.id(12, 5522400392931320733L).lastPropertyId(26, 4078554602747365693L);
    entityBuilder.flags(1);

    // The long primary key of this entity is photoboothId. The property named id (id 2) is an
    // ordinary String column, separate from the box key.
    entityBuilder.property("photoboothId", 6).id(1, 344622488028411101L).flags(5);
    entityBuilder.property("id", 9).id(2, 5684563139640582599L);
    entityBuilder.property("downloadUrl", 9).id(3, 4907848815279151820L);
    entityBuilder.property("showName", 9).id(4, 6267661055428680609L);
    entityBuilder.property("resId", 9).id(5, 760524076351173186L);
    entityBuilder.property("resVersion", 5).id(6, 6556285225858526683L).flags(4);
    // sex is type 5, Int, with id 26. It was given the highest property id even though it sits
    // among the low ids.
    entityBuilder.property("sex", 5).id(26, 4078554602747365693L).flags(4);
    entityBuilder.property("resName", 9).id(7, 2956329592178273974L);
    entityBuilder.property("size", 6).id(8, 1529062476658851204L).flags(4);
    entityBuilder.property("lastSupAppVersion", 9).id(9, 2904631262987242830L);
    entityBuilder.property("extraInfo", 9).id(10, 5456268593600513082L);
    entityBuilder.property("order", 6).id(11, 4424869932597213543L).flags(4);
    entityBuilder.property("lock_type", 5).id(12, 2134721150201796119L).flags(4);
    entityBuilder.property("iconUrl", 9).id(13, 510193751866707357L);
    entityBuilder.property("type", 9).id(14, 3087142171526490334L);
    entityBuilder.property("localPath", 9).id(15, 8076604080887227454L);
    entityBuilder.property("localZipPath", 9).id(16, 1251154981679942478L);
    entityBuilder.property("localGifPath", 9).id(17, 1988010442840674155L);
    entityBuilder.property("localSequencePath", 9).id(18, 2729135853572390253L);
    entityBuilder.property("firstSequencePath", 9).id(19, 4802138589672058636L);
    entityBuilder.property("temp1", 9).id(20, 6070301852285282987L);
    entityBuilder.property("temp2", 9).id(21, 7273497026203971844L);
    entityBuilder.property("temp3", 9).id(22, 7899738768599263074L);
    entityBuilder.property("temp4", 9).id(23, 4576383237202634313L);
    entityBuilder.property("temp5", 9).id(24, 4454767476531698989L);
    entityBuilder.property("status", 5).id(25, 1009174537851469289L).flags(4);

    entityBuilder.entityDone();


    //照片贴列表模型 值photoboothmodelId
    entityBuilder = modelBuilder.entity("PhotoBoothModel");
    // lastPropertyId is 29 with its own uid, one above the highest id declared here (configFile,
    // 28). No property in this block carries id 29. Ids 1 to 28 are all present.
    entityBuilder.id(14, 4093984805282274902L).lastPropertyId(29, 2757615824139291981L);
    entityBuilder.flags(1);

    entityBuilder.property("photoboothmodelId", 6).id(1, 4918586562288772158L).flags(5);
    entityBuilder.property("id", 9).id(2, 5487814962550688775L);
    entityBuilder.property("order", 6).id(12, 7430422966911437017L).flags(4);
    entityBuilder.property("extraInfo", 9).id(11, 2198063271273974282L);
    entityBuilder.property("lock_type", 5).id(13, 3285559256638434318L).flags(4);
    entityBuilder.property("showName", 9).id(4, 5913025801127528679L);
    entityBuilder.property("lastSupAppVersion", 9).id(10, 3195180878722822671L);
    entityBuilder.property("iconUrl", 9).id(14, 1947049227142544040L);
    // category is a not-null Long here. Other entities use categoryType as a String or an Int, so
    // each entity's types must be read from its own block.
    entityBuilder.property("category", 6).id(27, 2452802451482781575L).flags(4);
    entityBuilder.property("configFile", 9).id(28, 8813541896526727173L);
    entityBuilder.property("resId", 9).id(5, 785203170645226731L);
    entityBuilder.property("resVersion", 5).id(6, 4219093053826180539L).flags(4);
    entityBuilder.property("sex", 5).id(7, 8461750734531243857L).flags(4);
    entityBuilder.property("downloadUrl", 9).id(3, 5916207821613469855L);
    entityBuilder.property("resName", 9).id(8, 548111781594373756L);
    entityBuilder.property("size", 6).id(9, 6693344567664806292L).flags(4);
    entityBuilder.property("type", 9).id(15, 9178478167288227850L);
    entityBuilder.property("localPath", 9).id(16, 1875525752025195020L);
    entityBuilder.property("localZipPath", 9).id(17, 2334174759468584797L);
    entityBuilder.property("localGifPath", 9).id(18, 8821728952428426537L);
    entityBuilder.property("localSequencePath", 9).id(19, 6719394441385183073L);
    entityBuilder.property("firstSequencePath", 9).id(20, 9115082000233982836L);
    entityBuilder.property("temp1", 9).id(21, 2615549581010227662L);
    entityBuilder.property("temp2", 9).id(22, 8894223092268559436L);
    entityBuilder.property("temp3", 9).id(23, 372230756350131112L);
    entityBuilder.property("temp4", 9).id(24, 6189189440940168235L);
    entityBuilder.property("temp5", 9).id(25, 6346019162684182155L);
    entityBuilder.property("status", 5).id(26, 3828909602694511387L).flags(4);

    entityBuilder.entityDone();


    //照片贴类型模型 值typeId
    entityBuilder = modelBuilder.entity("PhotoBoothTypeModel");
    // Entity 13 uses ids 1 to 8. Unlike the PhotoBooth item and list entities, its long key is
    // named id, and typeId is a plain String.
    entityBuilder.id(13, 2945890225277440302L).lastPropertyId(8, 4306935905192829197L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 2864920841067685452L).flags(5);
    entityBuilder.property("typeId", 9).id(2, 2090228600496676079L);
    entityBuilder.property("type", 9).id(3, 6177795720150106487L);
    entityBuilder.property("normalImgUrl", 9).id(4, 7555344716731683978L);
    entityBuilder.property("pressImgUrl", 9).id(5, 5497964949328705445L);
    entityBuilder.property("order", 6).id(6, 3173107201096705820L).flags(4);
    entityBuilder.property("extraInfo", 9).id(7, 8685279172100391514L);
    entityBuilder.property("sex", 5).id(8, 4306935905192829197L).flags(4);

    entityBuilder.entityDone();


    //表情模型 值stickerId
    entityBuilder = modelBuilder.entity("StickerModel");
    // Entity 10 uses every id from 1 to 21. resId (19), showOrder (20) and lock_type (21) are
    // placed among the earlier properties rather than at the end.
    entityBuilder.id(10, 2309494891654641372L).lastPropertyId(21, 1315362738930345910L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 2098017765476941811L).flags(5);
    entityBuilder.property("stickerId", 9).id(2, 651005461324499418L);
    entityBuilder.property("resId", 9).id(19, 8563067877605751624L);
    entityBuilder.property("downloadUrl", 9).id(3, 6688197404054268909L);
    entityBuilder.property("showName", 9).id(4, 8084607581324822152L);
    entityBuilder.property("sex", 5).id(5, 1609847713031976921L).flags(4);
    entityBuilder.property("resVersion", 5).id(6, 453182235189528610L).flags(4);
    entityBuilder.property("resName", 9).id(7, 1650244421112403658L);
    entityBuilder.property("size", 6).id(8, 2058548174402054934L).flags(4);
    entityBuilder.property("lastSupAppVersion", 9).id(9, 1938097369275095374L);
    entityBuilder.property("extraInfo", 9).id(10, 955594836384994495L);
    entityBuilder.property("lock_type", 5).id(21, 1315362738930345910L).flags(4);
    entityBuilder.property("order", 6).id(11, 8412874003810027050L).flags(4);
    entityBuilder.property("type", 9).id(12, 6850396471312031943L);
    entityBuilder.property("localPath", 9).id(13, 9176512616350555534L);
    entityBuilder.property("localZipPath", 9).id(14, 6206996725425248811L);
    entityBuilder.property("localGifPath", 9).id(15, 7650757242555312966L);
    entityBuilder.property("localSequencePath", 9).id(16, 7525357487021022084L);
    entityBuilder.property("firstSequencePath", 9).id(17, 5204025369966422819L);
    entityBuilder.property("status", 5).id(18, 6321524393757195067L).flags(4);
    // showOrder is a not-null Long, separate from the Long order property declared above it.
    entityBuilder.property("showOrder", 6).id(20, 5624774416145177265L).flags(4);
    entityBuilder.entityDone();


    //剧场数据表 值id
    entityBuilder = modelBuilder.entity("ThreaterInfoLocalData");
    // Entity 34 uses ids 1 to 22. threaterInfoTypeUid is a plain String column with no relation or
    // index, so the store neither enforces nor speeds up any link made through it.
    entityBuilder.id(34, 7438613198449410529L).lastPropertyId(22, 797278136562463327L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 7857882760759398439L).flags(5);
    entityBuilder.property("isDefault", 5).id(2, 6868668354024826473L).flags(4);
    entityBuilder.property("size", 5).id(3, 1466062474548084748L).flags(4);
    entityBuilder.property("visible", 5).id(4, 1768333611348695893L).flags(4);
    entityBuilder.property("gender", 9).id(5, 7636951599539822922L);
    entityBuilder.property("resId", 9).id(6, 2973778125550176834L);
    entityBuilder.property("resName", 9).id(7, 4260949983827999600L);
    entityBuilder.property("iconUrl", 9).id(8, 2151266789090971082L);
    entityBuilder.property("lastAppVersion", 9).id(9, 5371428211189734745L);
    entityBuilder.property("extraInfo", 9).id(10, 2462870805710373581L);
    entityBuilder.property("uid", 9).id(11, 7615029687740314871L);
    entityBuilder.property("order", 5).id(12, 9215399933374993356L).flags(4);
    entityBuilder.property("resVersion", 9).id(13, 7967569775630242698L);
    entityBuilder.property("showName", 9).id(14, 4011507183293866577L);
    entityBuilder.property("lockType", 5).id(15, 6471521740047960484L).flags(4);
    entityBuilder.property("lockStatus", 5).id(16, 3792369977182358235L).flags(4);
    entityBuilder.property("threaterInfoTypeUid", 9).id(17, 1766526809491786274L);
    // userCount has id 21 but is declared between ids 17 and 18. It is a not-null Int.
    entityBuilder.property("userCount", 5).id(21, 2924535351435972119L).flags(4);
    entityBuilder.property("temp1", 9).id(18, 338378518640162152L);
    entityBuilder.property("localPath", 9).id(19, 878327617701093516L);
    entityBuilder.property("localZipPath", 9).id(20, 8821205185463402116L);
    entityBuilder.property("status", 5).id(22, 797278136562463327L).flags(4);

    entityBuilder.entityDone();


    //剧场类型数据表 值id
    entityBuilder = modelBuilder.entity("ThreatTypeLocalData");
    // Entity 33 uses ids 1 to 11 in order, with categoryType, a String, as the last.
    entityBuilder.id(33, 8457737588469624601L).lastPropertyId(11, 8442374064314805158L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 370602317862018218L).flags(5);
    entityBuilder.property("u3dType", 5).id(2, 9200603791948960682L).flags(4);
    entityBuilder.property("uid", 9).id(3, 6278765021432242746L);
    entityBuilder.property("normalIcon", 9).id(4, 6397713523860892263L);
    entityBuilder.property("visible", 5).id(5, 3895152947032140614L).flags(4);
    entityBuilder.property("gender", 9).id(6, 9206708805772965058L);
    entityBuilder.property("extraInfo", 9).id(7, 7806589347128760193L);
    entityBuilder.property("pressedIcon", 9).id(8, 7004296194926609518L);
    entityBuilder.property("order", 5).id(9, 3752708493667868118L).flags(4);
    entityBuilder.property("name", 9).id(10, 7037762055687046670L);
    entityBuilder.property("categoryType", 9).id(11, 8442374064314805158L);

    entityBuilder.entityDone();


    //VR影片模型 值vrfilmId
    entityBuilder = modelBuilder.entity("VrFilmModel");
    // Entity 11 uses every id from 1 to 26. The long key is vrfilmId, and id is a String column.
    // lockStatus (24), visible (25) and gender (26) are declared among the lower ids.
    entityBuilder.id(11, 8859388235431408750L).lastPropertyId(26, 1288318241183033570L);
    entityBuilder.flags(1);

    entityBuilder.property("vrfilmId", 6).id(1, 9207275800514410506L).flags(5);
    entityBuilder.property("id", 9).id(2, 2988151706884468356L);
    entityBuilder.property("downloadUrl", 9).id(3, 7315800025946098548L);
    entityBuilder.property("showName", 9).id(4, 7775302442498280783L);
    entityBuilder.property("resId", 9).id(5, 9125164972061312931L);
    entityBuilder.property("resVersion", 5).id(6, 2397529239026923174L).flags(4);
    entityBuilder.property("resName", 9).id(7, 3567347624850639626L);
    entityBuilder.property("size", 6).id(8, 7135984445455737536L).flags(4);
    entityBuilder.property("lastSupAppVersion", 9).id(9, 3611951495820046986L);
    entityBuilder.property("extraInfo", 9).id(10, 1388234991895102848L);
    entityBuilder.property("order", 6).id(11, 8985386275148577071L).flags(4);
    entityBuilder.property("lock_type", 5).id(12, 7273059643083659334L).flags(4);
    entityBuilder.property("lockStatus", 5).id(24, 6838027945336399483L).flags(4);
    entityBuilder.property("visible", 5).id(25, 6097262979158739203L).flags(4);
    // gender is type 5, Int, in this entity, while the character, store and theatre tables declare
    // gender as a String (9).
    entityBuilder.property("gender", 5).id(26, 1288318241183033570L).flags(4);
    entityBuilder.property("iconUrl", 9).id(13, 41478339243320933L);
    entityBuilder.property("userCount", 5).id(14, 6409890961216443160L).flags(4);
    entityBuilder.property("type", 9).id(15, 6205933239956084468L);
    entityBuilder.property("localPath", 9).id(16, 3826196543923372412L);
    entityBuilder.property("localZipPath", 9).id(17, 8614396455108924405L);
    entityBuilder.property("temp1", 9).id(18, 2165460129282967637L);
    entityBuilder.property("temp2", 9).id(19, 1862894710054471751L);
    entityBuilder.property("temp3", 9).id(20, 6260035717575264347L);
    entityBuilder.property("temp4", 9).id(21, 2417636765047316527L);
    entityBuilder.property("temp5", 9).id(22, 1203128865604655268L);
    entityBuilder.property("status", 5).id(23, 7180572219873692341L).flags(4);

    entityBuilder.entityDone();


    //好友礼物模型
    entityBuilder = modelBuilder.entity("FriendGreeting");
    // Entity 22 uses ids 1 to 11 in order.
    entityBuilder.id(22, 691547974179879293L).lastPropertyId(11, 2795689894762620219L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 4838775529739132614L).flags(5);
    entityBuilder.property("booid", 9).id(2, 6734111224549357968L);
    entityBuilder.property("greetingId", 9).id(3, 3396789942114638749L);
    entityBuilder.property("res_name", 9).id(4, 898912590342493955L);
    entityBuilder.property("voice", 9).id(5, 6709003716615368487L);
    entityBuilder.property("sort", 5).id(6, 5357218927229118104L).flags(4);
    entityBuilder.property("show_name", 9).id(7, 6355033393686094220L);
    // visible is type 1, Bool, with NOT_NULL here, whereas the character, store and home resource
    // tables store visible as an Int.
    entityBuilder.property("visible", 1).id(8, 5023048532669751439L).flags(4);
    entityBuilder.property("localPath", 9).id(9, 3434091192706724840L);
    entityBuilder.property("localZipPath", 9).id(10, 2753210118140002163L);
    entityBuilder.property("localVoicePath", 9).id(11, 2795689894762620219L);
    entityBuilder.entityDone();


    //活动信息
    entityBuilder = modelBuilder.entity("ActivityModel");
    // Entity 23 uses ids 1 to 6. updateTime and createTime are not-null Longs, and uid, name and
    // url are nullable Strings.
    entityBuilder.id(23, 749634665316614966L).lastPropertyId(6, 3547865187496634326L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 1184110729352074843L).flags(5);
    entityBuilder.property("uid", 9).id(2, 6368232245702349487L);
    entityBuilder.property("name", 9).id(3, 1930092251333251399L);
    entityBuilder.property("updateTime", 6).id(4, 5700204865945594524L).flags(4);
    entityBuilder.property("createTime", 6).id(5, 7278568160306670641L).flags(4);
    entityBuilder.property("url", 9).id(6, 3547865187496634326L);
    entityBuilder.entityDone();


    //礼物分类
    entityBuilder = modelBuilder.entity("GreetingCategory");
    // Entity 18 uses ids 1 to 9. categoryType and gender are Ints here, and activityId (9) is
    // declared right after activityName (4).
    entityBuilder.id(18, 601709909573270123L).lastPropertyId(9, 4164176202471777949L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 3850792376871786689L).flags(5);
    entityBuilder.property("name", 9).id(2, 3092008294510129210L);
    entityBuilder.property("categoryType", 5).id(3, 7539813448180072201L).flags(4);
    entityBuilder.property("activityName", 9).id(4, 2581171170810771567L);
    entityBuilder.property("activityId", 9).id(9, 4164176202471777949L);
    entityBuilder.property("gender", 5).id(5, 7851990832466716600L).flags(4);
    entityBuilder.property("uid", 9).id(6, 7601425395656114749L);
    entityBuilder.property("order", 5).id(7, 8062333246220427982L).flags(4);
    entityBuilder.property("extraInfo", 9).id(8, 1321655980191353128L);
    entityBuilder.entityDone();


    //礼物详情
    entityBuilder = modelBuilder.entity("GreetingInfo");
    // Entity 17 declares 29 properties, with ids 23, 24, 25 and 32 absent. lastPropertyId 33 is
    // isShow, a Bool.
    entityBuilder.id(17, 8927029781347737330L).lastPropertyId(33, 1418835558905519067L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 8097777985264409503L).flags(5);
    entityBuilder.property("greetingId", 9).id(21, 81581328338701624L);
    entityBuilder.property("sort", 5).id(22, 7974108965383018199L).flags(4);
    // visible (31) and isShow (33) are both Bool (type 1) and not-null, while status and
    // lockStatus are Ints.
    entityBuilder.property("visible", 1).id(31, 3367182086379231861L).flags(4);
    entityBuilder.property("voiceUrl", 9).id(26, 6224450625757776829L);
    entityBuilder.property("greetingType", 9).id(28, 3342126616194373107L);
    entityBuilder.property("uid", 9).id(2, 1500816138263848738L);
    entityBuilder.property("categoryId", 9).id(3, 1269453092221105521L);
    entityBuilder.property("icon", 9).id(4, 8588442756851829987L);
    entityBuilder.property("gender", 5).id(5, 7579201585183400081L).flags(4);
    entityBuilder.property("showName", 9).id(6, 1921528350090332901L);
    entityBuilder.property("resName", 9).id(7, 3718302110879175815L);
    entityBuilder.property("url", 9).id(8, 1862581919477674318L);
    entityBuilder.property("lastVersion", 9).id(9, 6695513183157947788L);
    entityBuilder.property("resVersion", 5).id(10, 6268437037535104104L).flags(4);
    entityBuilder.property("lockType", 5).id(11, 5768890723610982731L).flags(4);
    entityBuilder.property("lockStatus", 5).id(12, 8728445242545000103L).flags(4);
    entityBuilder.property("order", 5).id(13, 4180916405103669277L).flags(4);
    entityBuilder.property("tip", 9).id(29, 5408526097495194740L);
    entityBuilder.property("extraInfo", 9).id(14, 6308440123891004612L);
    entityBuilder.property("localPath", 9).id(15, 5008069239835648256L);
    entityBuilder.property("localZipPath", 9).id(16, 3054394979341828334L);
    entityBuilder.property("localGifPath", 9).id(17, 7520237194891323109L);
    entityBuilder.property("localSequencePath", 9).id(18, 8539150911534056306L);
    entityBuilder.property("localVoicePath", 9).id(27, 4383202230437358971L);
    entityBuilder.property("firstSequencePath", 9).id(19, 7977995039365564471L);
    entityBuilder.property("isShow", 1).id(33, 1418835558905519067L).flags(4);
    entityBuilder.property("status", 5).id(20, 1425295603624895174L).flags(4);
    entityBuilder.property("gv", 9).id(30, 780843562590850186L);
    entityBuilder.entityDone();


    //存储最近使用的礼物
    entityBuilder = modelBuilder.entity("RecentInfo");
    // Uses most of GreetingInfo's property names but with its own ids 1 to 29, all present, and
    // its own uids, so the two are independent tables. lastPropertyId is 30, with a uid that no
    // property here uses, one above timestamp (29).
    entityBuilder.id(24, 4934137313725540831L).lastPropertyId(30, 3396946148934389460L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 2356163492038242206L).flags(5);
    entityBuilder.property("greetingId", 9).id(2, 911706454175611042L);
    entityBuilder.property("sort", 5).id(3, 4894015458909007490L).flags(4);
    entityBuilder.property("visible", 1).id(4, 510769498291821757L).flags(4);
    entityBuilder.property("voiceUrl", 9).id(5, 6836735113355350578L);
    entityBuilder.property("greetingType", 9).id(6, 1023143605545625137L);
    entityBuilder.property("uid", 9).id(7, 2810103878986137424L);
    entityBuilder.property("categoryId", 9).id(8, 5023007630493692918L);
    entityBuilder.property("icon", 9).id(9, 5819540955685876279L);
    entityBuilder.property("gender", 5).id(10, 3615686352210954394L).flags(4);
    entityBuilder.property("showName", 9).id(11, 7255761642986996458L);
    entityBuilder.property("resName", 9).id(12, 8883503643838042909L);
    entityBuilder.property("url", 9).id(13, 7618809588670413842L);
    entityBuilder.property("lastVersion", 9).id(14, 1316619763862506209L);
    entityBuilder.property("resVersion", 5).id(15, 7997419918475145483L).flags(4);
    entityBuilder.property("lockType", 5).id(16, 2216995505750283187L).flags(4);
    entityBuilder.property("lockStatus", 5).id(17, 4183105367369586495L).flags(4);
    entityBuilder.property("order", 5).id(18, 1386976326542822657L).flags(4);
    entityBuilder.property("tip", 9).id(19, 1217193272915600902L);
    entityBuilder.property("extraInfo", 9).id(20, 1811724355032582459L);
    entityBuilder.property("localPath", 9).id(21, 7804486585681439652L);
    entityBuilder.property("localZipPath", 9).id(22, 3501673886572417022L);
    entityBuilder.property("localGifPath", 9).id(23, 3764922981303576146L);
    entityBuilder.property("localSequencePath", 9).id(24, 5436394510015040517L);
    entityBuilder.property("localVoicePath", 9).id(25, 7979719980910540594L);
    entityBuilder.property("firstSequencePath", 9).id(26, 2049760538852250367L);
    entityBuilder.property("status", 5).id(27, 3686729306160697327L).flags(4);
    entityBuilder.property("gv", 9).id(28, 6311393154318722839L);
    // timestamp is a not-null Long and exists only in this entity, not in GreetingInfo.
    entityBuilder.property("timestamp", 6).id(29, 6918330729479050012L).flags(4);
    entityBuilder.entityDone();


    //家居资源数据表 值ID
    entityBuilder = modelBuilder.entity("HomeResInfoLocalData");
    // Entity 36 uses every id from 1 to 26. resFormat (24) and firstSequencePath (25) are declared
    // before temp1 (20), and productStatus (26) is last.
    entityBuilder.id(36, 8619017623532225927L).lastPropertyId(26, 7116144291857603441L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 6713615845764044256L).flags(5);
    entityBuilder.property("isDefault", 5).id(2, 939840941413821101L).flags(4);
    entityBuilder.property("size", 5).id(3, 8789719365210030953L).flags(4);
    entityBuilder.property("visible", 5).id(4, 3538538862694761006L).flags(4);
    entityBuilder.property("gender", 9).id(5, 3323675756475788502L);
    entityBuilder.property("resId", 9).id(6, 2000468663086476611L);
    entityBuilder.property("resName", 9).id(7, 7254755718212702269L);
    entityBuilder.property("iconUrl", 9).id(8, 1542009632060687070L);
    entityBuilder.property("lastAppVersion", 9).id(9, 3139490993003462895L);
    entityBuilder.property("extraInfo", 9).id(10, 8407305479406118280L);
    entityBuilder.property("uid", 9).id(11, 3821265371271620598L);
    entityBuilder.property("order", 5).id(12, 4648235266000903736L).flags(4);
    entityBuilder.property("resVersion", 9).id(13, 8548359237681487161L);
    entityBuilder.property("showName", 9).id(14, 6588763372920373882L);
    entityBuilder.property("lockType", 5).id(15, 2207951807387826423L).flags(4);
    entityBuilder.property("lockStatus", 5).id(16, 4083668185145338856L).flags(4);
    // homeResInfoTypeUid is a plain String column with no relation or index declared in the model.
    entityBuilder.property("homeResInfoTypeUid", 9).id(17, 1573115483389867251L);
    entityBuilder.property("price", 6).id(18, 105623346912868185L).flags(4);
    entityBuilder.property("discount", 7).id(19, 4666772035161822777L).flags(4);
    entityBuilder.property("resFormat", 9).id(24, 1920484559941880847L);
    entityBuilder.property("temp1", 9).id(20, 1143798951077058760L);
    entityBuilder.property("localPath", 9).id(21, 5505912276453856407L);
    entityBuilder.property("localZipPath", 9).id(22, 5518845569165393690L);
    entityBuilder.property("firstSequencePath", 9).id(25, 2393369437472952805L);
    entityBuilder.property("status", 5).id(23, 3982901623366972178L).flags(4);
    entityBuilder.property("productStatus", 5).id(26, 7116144291857603441L).flags(4);

    entityBuilder.entityDone();


    //家居资源类型 值uid
    entityBuilder = modelBuilder.entity("HomeResTypeLocalData");
    // Entity 35 uses ids 1 to 14 in order. categoryType is an Int here, with NOT_NULL.
    entityBuilder.id(35, 1847748166428719629L).lastPropertyId(14, 8406457986576440349L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 2613042013935052770L).flags(5);
    entityBuilder.property("u3dType", 5).id(2, 774130629453855072L).flags(4);
    entityBuilder.property("uid", 9).id(3, 853064030431818588L);
    entityBuilder.property("resId", 9).id(4, 7366062347246230428L);
    entityBuilder.property("normalIcon", 9).id(5, 8913279369543449840L);
    entityBuilder.property("visible", 5).id(6, 1606988360331347103L).flags(4);
    entityBuilder.property("gender", 9).id(7, 527169328293821833L);
    entityBuilder.property("extraInfo", 9).id(8, 8851028573273835313L);
    entityBuilder.property("activeId", 9).id(9, 5542927379381073393L);
    entityBuilder.property("pressedIcon", 9).id(10, 5692151059086412382L);
    entityBuilder.property("order", 5).id(11, 1956811694616998412L).flags(4);
    entityBuilder.property("name", 9).id(12, 8658790121229695464L);
    entityBuilder.property("activeName", 9).id(13, 8951737042730347290L);
    entityBuilder.property("categoryType", 5).id(14, 8406457986576440349L).flags(4);

    entityBuilder.entityDone();


    //home设计类型模型
    entityBuilder = modelBuilder.entity("HomeDesignTypeModel");
    // Entity 16 uses ids 1 to 10. activeId (10) is declared fourth, and categoryType and order are
    // not-null Longs.
    entityBuilder.id(16, 4031972523752970883L).lastPropertyId(10, 4781210887922754432L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 3962313004218381490L).flags(5);
    entityBuilder.property("typeId", 9).id(2, 4039807406006245924L);
    entityBuilder.property("name", 9).id(3, 6305880792765142120L);
    entityBuilder.property("activeId", 9).id(10, 4781210887922754432L);
    entityBuilder.property("categoryType", 6).id(4, 9216153101599104696L).flags(4);
    entityBuilder.property("activeName", 9).id(5, 4853386450801276705L);
    entityBuilder.property("normalImgUrl", 9).id(6, 743229366444536938L);
    entityBuilder.property("pressImgUrl", 9).id(7, 7395278952120498134L);
    entityBuilder.property("order", 6).id(8, 7481037960884809446L).flags(4);
    entityBuilder.property("extraInfo", 9).id(9, 2024555554771333387L);

    entityBuilder.entityDone();


    //home资源模型 值homeResId
    entityBuilder = modelBuilder.entity("HomeResItemModel");
    // Entity 15 declares 27 properties under lastPropertyId 28, which is lastSupAppVersion. Id 26
    // is absent. The long key is homeResId, and size (27) and lastSupAppVersion (28) sit among the
    // low ids.
    entityBuilder.id(15, 1641714998709725241L).lastPropertyId(28, 1854493766783781269L);
    entityBuilder.flags(1);

    entityBuilder.property("homeResId", 6).id(1, 6155957018207602737L).flags(5);
    entityBuilder.property("id", 9).id(2, 6683596775143324431L);
    entityBuilder.property("downloadUrl", 9).id(3, 4835957175512845835L);
    entityBuilder.property("showName", 9).id(4, 2803830069305636400L);
    entityBuilder.property("resId", 9).id(5, 682463643493611014L);
    entityBuilder.property("resVersion", 5).id(6, 8713454493644091825L).flags(4);
    entityBuilder.property("sex", 5).id(7, 3186461501194098542L).flags(4);
    entityBuilder.property("resName", 9).id(8, 769984081125566777L);
    entityBuilder.property("size", 6).id(27, 8447053732258740691L).flags(4);
    entityBuilder.property("lastSupAppVersion", 9).id(28, 1854493766783781269L);
    entityBuilder.property("extraInfo", 9).id(9, 7549623435165200202L);
    entityBuilder.property("order", 6).id(10, 7759712871826413974L).flags(4);
    entityBuilder.property("lock_type", 5).id(11, 7278057430258543625L).flags(4);
    entityBuilder.property("lock_status", 5).id(12, 6333710105704142045L).flags(4);
    entityBuilder.property("iconUrl", 9).id(13, 1958917843506392534L);
    entityBuilder.property("type", 9).id(14, 2831895733659889565L);
    entityBuilder.property("localPath", 9).id(15, 8969747756049363376L);
    entityBuilder.property("localZipPath", 9).id(16, 8531213374266972428L);
    entityBuilder.property("localGifPath", 9).id(17, 5233625910230861653L);
    entityBuilder.property("localSequencePath", 9).id(18, 1979251365048140077L);
    entityBuilder.property("firstSequencePath", 9).id(19, 1905514177150676409L);
    entityBuilder.property("temp1", 9).id(20, 366650179863751934L);
    entityBuilder.property("temp2", 9).id(21, 2279094545408997529L);
    entityBuilder.property("temp3", 9).id(22, 1023114036080019723L);
    entityBuilder.property("temp4", 9).id(23, 2066749228930732113L);
    entityBuilder.property("temp5", 9).id(24, 5787800900383161424L);
    entityBuilder.property("status", 5).id(25, 7542216493722328963L).flags(4);

    entityBuilder.entityDone();


    //产品表  值resName
    entityBuilder = modelBuilder.entity("ProductModel");
    // Entity 39 uses ids 1 to 5. Apart from the key, only resType is numeric; resName, resVersion
    // and gender are Strings.
    entityBuilder.id(39, 655791820380533020L).lastPropertyId(5, 2216482912728401032L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 6355771591510298433L).flags(5);
    entityBuilder.property("resName", 9).id(2, 3432661995051082576L);
    entityBuilder.property("resType", 5).id(3, 3070376957342892663L).flags(4);
    entityBuilder.property("resVersion", 9).id(4, 567157383208376973L);
    entityBuilder.property("gender", 9).id(5, 2216482912728401032L);

    entityBuilder.entityDone();


    //apk信息表
    entityBuilder = modelBuilder.entity("AppModel");
    // Entity 6 has four properties: the key and three nullable Strings.
    entityBuilder.id(6, 859821994764787889L).lastPropertyId(4, 61938762779600999L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 1974307418773025476L).flags(5);
    entityBuilder.property("displayName", 9).id(2, 796097958917900469L);
    entityBuilder.property("bundleId", 9).id(3, 4861900125835008041L);
    entityBuilder.property("version", 9).id(4, 61938762779600999L);

    entityBuilder.entityDone();


    //设备信息表
    entityBuilder = modelBuilder.entity("DeviceModel");
    // Entity 3 uses ids 1 to 12. deviceGAID (12) is declared right after deviceUuid, and all
    // non-key properties are Strings.
    entityBuilder.id(3, 879059486965343494L).lastPropertyId(12, 149419170132680849L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 7493928985874870361L).flags(5);
    entityBuilder.property("deviceBrand", 9).id(2, 16134863328079231L);
    entityBuilder.property("carrierName", 9).id(3, 988417142820147384L);
    entityBuilder.property("clientModel", 9).id(4, 6751844466780033200L);
    entityBuilder.property("deviceUuid", 9).id(5, 8708791366855208142L);
    entityBuilder.property("deviceGAID", 9).id(12, 149419170132680849L);
    entityBuilder.property("osVersion", 9).id(6, 4522070796987656447L);
    entityBuilder.property("osName", 9).id(7, 3036559598798753226L);
    entityBuilder.property("deviceModel", 9).id(8, 6932009292013180426L);
    entityBuilder.property("deviceType", 9).id(9, 5113185212140439289L);
    entityBuilder.property("userDeviceName", 9).id(10, 2526133211160165119L);
    entityBuilder.property("cookie", 9).id(11, 6793901208151428383L);

    entityBuilder.entityDone();


    //session信息表
    entityBuilder = modelBuilder.entity("SessionModel");
    // Entity 2 uses ids 1 to 5. sessionStatus is an Int, and startTime and endTime are not-null
    // Longs.
    entityBuilder.id(2, 2852154968614260142L).lastPropertyId(5, 3011127801992782426L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 2516455677034660362L).flags(5);
    entityBuilder.property("sessionStatus", 5).id(2, 5836753753667067651L).flags(4);
    entityBuilder.property("sessionId", 9).id(3, 2473429017216413899L);
    entityBuilder.property("startTime", 6).id(4, 5467131100486897720L).flags(4);
    entityBuilder.property("endTime", 6).id(5, 3011127801992782426L).flags(4);

    entityBuilder.entityDone();


    //统计上报信息表，关联 app、设备、session 和 user 信息表
    entityBuilder = modelBuilder.entity("StatisticsModel");
    // Entity 5 links each row to one AppModel, DeviceModel, SessionModel and UserModel row through
    // four to-one relations. Targets are named by string, and UserModel is declared only after
    // this block.
    entityBuilder.id(5, 6532984734134447319L).lastPropertyId(6, 1639791120715750556L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 8473569030268577181L).flags(5);
    entityBuilder.property("events", 9).id(2, 4934359439648292929L);
    // For a to-one relation, property() takes the stored id column name, the target entity name,
    // the ToOne field name and type 11 (Relation). Flags 1548 equal 1024 + 512 + 8 + 4, which
    // include the INDEXED (8) and NOT_NULL (4) bits. The INDEXED bit is why each relation property
    // also gets indexId().
    entityBuilder.property("appModelToOneId", "AppModel", "appModelToOne", 11).id(3, 9151792305509116142L).flags(1548).indexId(1, 2453727013340609971L);
    entityBuilder.property("deviceModelToOneId", "DeviceModel", "deviceModelToOne", 11).id(4, 2049740567320718874L).flags(1548).indexId(2, 1987488898913182140L);
    entityBuilder.property("sessionModelToOneId", "SessionModel", "sessionModelToOne", 11).id(5, 5668865142109133852L).flags(1548).indexId(3, 8329010753399559913L);
    // Index 4 and its uid are repeated in lastIndexId() at the top of getModel(). Indexes here are
    // numbered 1 to 4 across the four relation properties in declaration order.
    entityBuilder.property("userModelToOneId", "UserModel", "userModelToOne", 11).id(6, 1639791120715750556L).flags(1548).indexId(4, 7613986102269067273L);

    entityBuilder.entityDone();


    //user信息表
    entityBuilder = modelBuilder.entity("UserModel");
    // Entity 4 uses ids 1 to 12. Most properties are Strings; loginStatus is an Int.
    entityBuilder.id(4, 4942307559526633064L).lastPropertyId(12, 5035010957062238515L);
    entityBuilder.flags(1);

    entityBuilder.property("id", 6).id(1, 2669628897044434083L).flags(5);
    entityBuilder.property("locale", 9).id(2, 1930998784240412907L);
    entityBuilder.property("timeZone", 9).id(3, 7977335784952885217L);
    entityBuilder.property("country", 9).id(4, 3642051867666369069L);
    entityBuilder.property("language", 9).id(5, 899159186585942849L);
    entityBuilder.property("gender", 9).id(6, 2571620475155724852L);
    // Type 8 is Double. longitude and latitude are the only Double properties in the model; the
    // only other floating-point properties are the Float discount columns.
    entityBuilder.property("longitude", 8).id(7, 6109500806446949016L).flags(4);
    entityBuilder.property("latitude", 8).id(8, 7064616474472251786L).flags(4);
    entityBuilder.property("userId", 9).id(9, 821471802853467749L);
    entityBuilder.property("loginStatus", 5).id(10, 1408564625425725827L).flags(4);
    entityBuilder.property("school", 9).id(11, 1106573701401665317L);
    entityBuilder.property("schoolId", 9).id(12, 5035010957062238515L);

    entityBuilder.entityDone();


    //人脸模型
    entityBuilder = modelBuilder.entity("FacePhotoModel");
    // Entity id 40 and this uid are the values given to lastEntityId() at the top. Adding an
    // entity with a higher id requires updating both.
    entityBuilder.id(40, 5843756039015816513L).lastPropertyId(11, 4434511774123988870L);
    entityBuilder.flags(1);
    // The key property is named Id as written. Property id 3 is unused, and resName (9) is
    // declared second.
    entityBuilder.property("Id", 6).id(1, 1950589291967445221L).flags(5);
    entityBuilder.property("resId", 9).id(2, 3459818058864138863L);
    entityBuilder.property("resName", 9).id(9, 6281837508458861598L);
    entityBuilder.property("version", 9).id(4, 2161239081296637395L);
    entityBuilder.property("downloadUrl", 9).id(5, 8254350347705654307L);
    entityBuilder.property("resPath", 9).id(6, 1602634391144117595L);
    entityBuilder.property("imagePath", 9).id(7, 1560311747391322114L);
    entityBuilder.property("order", 6).id(8, 1532095653617251887L).flags(4);
    entityBuilder.property("lockType", 5).id(10, 4692954239663446503L).flags(4);
    // issel is a not-null Bool (type 1) with id 11, the highest property id in this entity.
    entityBuilder.property("issel", 1).id(11, 4434511774123988870L).flags(4);
    entityBuilder.entityDone();


    //头像模型 值profileId
    entityBuilder = modelBuilder.entity("ProfileModel");
    // Entity 8 declares 20 properties under lastPropertyId 21, with id 19 absent. The long key is
    // profileId, and lock_type (20) appears before type (12).
    entityBuilder.id(8, 7669195371412737969L).lastPropertyId(21, 7461823479011804975L);
    entityBuilder.flags(1);

    entityBuilder.property("profileId", 6).id(1, 8274225118830943849L).flags(5);
    entityBuilder.property("id", 9).id(2, 8445812510358563529L);
    entityBuilder.property("downloadUrl", 9).id(3, 7691969146133555971L);
    entityBuilder.property("showName", 9).id(4, 3540393497276449062L);
    entityBuilder.property("sex", 5).id(5, 2648953837741809847L).flags(4);
    entityBuilder.property("resVersion", 5).id(6, 6557649518649916309L).flags(4);
    entityBuilder.property("resName", 9).id(7, 8079395054298049195L);
    entityBuilder.property("size", 6).id(8, 4099220113870441205L).flags(4);
    entityBuilder.property("lastSupAppVersion", 9).id(9, 9181737788920300950L);
    entityBuilder.property("extraInfo", 9).id(10, 1146336778419863889L);
    entityBuilder.property("order", 6).id(11, 5823457997191845020L).flags(4);
    entityBuilder.property("lock_type", 5).id(20, 344189020268407816L).flags(4);
    entityBuilder.property("type", 9).id(12, 3095947553280143329L);
    entityBuilder.property("localPath", 9).id(13, 8882354760050353120L);
    entityBuilder.property("localZipPath", 9).id(14, 2140307502263115345L);
    entityBuilder.property("localGifPath", 9).id(15, 7424254327281887024L);
    entityBuilder.property("localSequencePath", 9).id(16, 3997139336583486168L);
    entityBuilder.property("firstSequencePath", 9).id(17, 7192203040915075209L);
    entityBuilder.property("status", 5).id(18, 539137879470565994L).flags(4);
    // select is a not-null Bool. It has id 21 and the same uid as the lastPropertyId() call above.
    entityBuilder.property("select", 1).id(21, 7461823479011804975L).flags(4);
    entityBuilder.entityDone();

    // build() serialises every finished entity block into the byte array that builder() passes to
    // BoxStoreBuilder. Because nothing is cached, the array is rebuilt each time builder() is
    // called.
    return modelBuilder.build();
  }
}
