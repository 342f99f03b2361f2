package app.mediaitem

// A change to a media item.
class MediaUpdate
