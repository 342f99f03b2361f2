package app.channel

import io.flutter.plugin.common.MethodChannel

// A pending reply to a Dart method call.
class ResultReply(val result: MethodChannel.Result)
