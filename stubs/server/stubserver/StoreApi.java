package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/** BookStore/*: nearby stores, a store's page with its photo wall, adding and removing photos. */
final class StoreApi {

    private StoreApi() {
    }

    static void register(StubServer server) {
        server.route("BookStore/ListNearBookStore", StoreApi::listNear)
                .route("BookStore/Info", StoreApi::info)
                .route("BookStore/SavePhoto", StoreApi::savePhoto)
                .route("BookStore/RemovePhoto", StoreApi::removePhoto);
    }

    /**
     * {Token, Distance (m), Latitude, Longitude, Keywords (absent at first)}: the stores within
     * Distance of the point (any distance when it is 0), whose name, address or area holds the
     * keywords, nearest first. Distance in the answer is whole metres.
     */
    static Object listNear(Request req, State state) {
        double lat = req.number("Latitude", 0);
        double lng = req.number("Longitude", 0);
        int within = req.integer("Distance", 0);
        String keywords = req.text("Keywords").trim();

        List<Seed.BookStore> found = new ArrayList<>();
        for (Seed.BookStore s : state.seed.bookStores) {
            if (within > 0 && metres(lat, lng, s) > within) {
                continue;
            }
            if (!keywords.isEmpty() && !(s.name.contains(keywords) || s.address.contains(keywords)
                    || s.area.contains(keywords))) {
                continue;
            }
            found.add(s);
        }
        found.sort(Comparator.comparingDouble((Seed.BookStore s) -> metres(lat, lng, s)));

        List<Reply> stores = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            Seed.BookStore s = found.get(i);
            stores.add(store(state, s, i + 1, (int) Math.round(metres(lat, lng, s))));
        }
        return Reply.ok().with("BookStores", stores);
    }

    /** {Token, BookStoreId}: the store, its banners and its photos (newest first) as the caller sees them. */
    static Object info(Request req, State state) {
        Seed.BookStore s = state.bookStore(req.text("BookStoreId"));
        if (s == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书店不存在");
        }
        Seed.Member me = state.member(req.token());
        boolean admin = me != null && s.adminMemberIds.contains(me.memberId);

        List<String> banners = new ArrayList<>();
        for (String b : s.banners) {
            banners.add(state.url(b));
        }
        List<Seed.StorePhoto> wall = new ArrayList<>(s.photos);
        wall.sort(Comparator.comparing((Seed.StorePhoto p) -> p.checkinTime).reversed());
        List<Reply> photos = new ArrayList<>();
        for (Seed.StorePhoto p : wall) {
            Seed.Member author = state.memberById(p.memberId);
            photos.add(Reply.of("BookStorePhotoId", p.bookStorePhotoId, "Subject", p.subject,
                    "IconUrl", state.url(p.iconUrl), "Type", 1, "Hits", 0, "AgoTime", ago(p.checkinTime),
                    "Name", author == null ? "" : author.name,
                    "Avatar", author == null ? "" : state.url(author.avator),
                    "IsSelf", me != null && me.memberId.equals(p.memberId), "IsAdmin", admin,
                    "Width", p.width, "Height", p.height));
        }
        return Reply.ok().with("BookStore", store(state, s, 0, 0)).with("Banners", banners).with("Photos", photos);
    }

    /**
     * Multipart {Token, BookStoreId, BookStorePhotoId ("" = a new photo), Subject, image}: a new
     * photo on the store's wall, or the author's own photo replaced (image and caption).
     */
    static Object savePhoto(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.BookStore s = state.bookStore(req.text("BookStoreId"));
        if (s == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书店不存在");
        }
        String photoId = req.text("BookStorePhotoId");
        Seed.StorePhoto photo = null;
        if (!photoId.isEmpty()) {
            photo = photo(s, photoId);
            if (photo == null) {
                return Reply.fail(Reply.E_NOT_FOUND, "照片不存在");
            }
            if (!photo.memberId.equals(me.memberId)) {
                return Reply.fail(Reply.E_PARAM, "只能修改自己上传的照片");
            }
        }
        List<Multipart.Part> images = req.files("image");
        BufferedImage image = images.isEmpty() ? null : read(images.get(0).data);
        if (image == null) {
            return Reply.fail(Reply.E_PARAM, "请选择一张图片");
        }
        if (photo == null) {
            photo = new Seed.StorePhoto();
            photo.bookStorePhotoId = UUID.randomUUID().toString();
            photo.memberId = me.memberId;
            s.photos.add(photo);
        }
        // A replaced image gets a new URL, so no cache shows the old one.
        photo.iconUrl = state.keep("images/stores/photos/" + UUID.randomUUID() + ".png", images.get(0).data);
        photo.width = image.getWidth();
        photo.height = image.getHeight();
        photo.subject = req.text("Subject");
        photo.checkinTime = State.now();
        return Reply.ok();
    }

    /** {Token, BookStorePhotoId}: the photo leaves its wall; only its author or the store's admin may. */
    static Object removePhoto(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        String photoId = req.text("BookStorePhotoId");
        for (Seed.BookStore s : state.seed.bookStores) {
            Seed.StorePhoto photo = photo(s, photoId);
            if (photo != null) {
                if (!photo.memberId.equals(me.memberId) && !s.adminMemberIds.contains(me.memberId)) {
                    return Reply.fail(Reply.E_PARAM, "无权删除这张照片");
                }
                s.photos.remove(photo);
                return Reply.ok();
            }
        }
        return Reply.fail(Reply.E_NOT_FOUND, "照片不存在");
    }

    private static Reply store(State state, Seed.BookStore s, int indexNo, int distance) {
        return Reply.of("IndexNo", indexNo, "BookStoreId", s.bookStoreId, "Name", s.name, "Brand", "",
                "Address", s.address, "City", s.city, "IconUrl", state.url(s.iconUrl), "Logo", state.url(s.iconUrl),
                "Longitude", s.longitude, "Latitude", s.latitude, "Phone", s.phone, "Area", s.area,
                "OpeningHours", s.openingHours, "Hits", 0, "Distance", distance);
    }

    private static Seed.StorePhoto photo(Seed.BookStore s, String photoId) {
        for (Seed.StorePhoto p : s.photos) {
            if (p.bookStorePhotoId.equals(photoId)) {
                return p;
            }
        }
        return null;
    }

    private static BufferedImage read(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from a point to a store. */
    static double metres(double lat, double lng, Seed.BookStore s) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(s.latitude);
        double dp = p2 - p1, dl = Math.toRadians(s.longitude - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前" or the date. */
    private static String ago(String time) {
        try {
            long minutes = (System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 30 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            return time.substring(0, 10);
        } catch (ParseException e) {
            return "";
        }
    }
}
