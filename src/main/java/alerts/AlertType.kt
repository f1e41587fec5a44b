package alerts

import www.sanju.motiontoast.MotionToastStyle

/** The kind of an AlertDialogs notice (SUCCESS, ERROR, WARNING, INFO): MotionToast's styles. */
typealias AlertType = MotionToastStyle
